/* Stand-in for Cordova 2.x's PluginResult: a status and a message for the page. */
package org.apache.cordova.api;

public class PluginResult {
	/**
	 * Only two statuses here; Cordova's enum has more, such as ERROR.
	 */
	public enum Status { OK, JSON_EXCEPTION }

	private final Status status;
	private final String message;

	public PluginResult(Status status) {
		this(status, null);
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
