/* Stand-in for Cordova 2.x's CordovaArgs: the arguments of a plugin call. */
package org.apache.cordova;

import org.json.JSONArray;

public class CordovaArgs {
	/**
	 * The argument array is ignored here, while Cordova's CordovaArgs keeps it for its getters.
	 */
	public CordovaArgs(JSONArray args) {
	}
}
