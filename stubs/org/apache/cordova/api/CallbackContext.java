/* Stand-in for Cordova 2.x's CallbackContext: keeps what a plugin sends back to the page. */
package org.apache.cordova.api;

public class CallbackContext {
	private PluginResult result;

	public void sendPluginResult(PluginResult pluginResult) {
		// Keeps only the latest result, while Cordova's sends the first to the page and ignores
		// later ones unless keepCallback is set.
		result = pluginResult;
	}

	public PluginResult getResult() {
		return result;
	}
}
