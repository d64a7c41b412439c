/* Stand-in for Cordova 2.x's CordovaInterface: what a plugin reaches of its host. */
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {
	/**
	 * Only getActivity here; Cordova's interface declares more host methods.
	 */
	Activity getActivity();
}
