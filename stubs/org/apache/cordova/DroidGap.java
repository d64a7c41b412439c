/*
 * Stand-in for Cordova 2.x's DroidGap, which no reachable registry serves: an Activity that
 * shows the page in a WebView and runs the plugins that res/xml/config.xml names for it.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class DroidGap extends Activity implements CordovaInterface {
	public WebView appView;
	private final Map<String, String> plugins = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			XmlResourceParser xml = getResources().getXml(
					getResources().getIdentifier("config", "xml", getPackageName()));
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlPullParser.START_TAG && xml.getName().equals("plugin")) {
					plugins.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("config.xml: " + e);
		}
	}

	public void loadUrl(String url) {
		if (appView == null) {
			appView = new WebView(this);
			appView.getSettings().setJavaScriptEnabled(true);
			appView.addJavascriptInterface(this, "_cordovaNative");
			setContentView(appView);
		}
		appView.loadUrl(url);
	}

	/** The page's call: runs the action of the plugin registered as service, and gives back what it sent as {"status", "message"}. */
	@JavascriptInterface
	public String exec(String service, String action, String arguments) throws Exception {
		// A new plugin is made for every call, while Cordova's PluginManager keeps one instance
		// per service, and Cordova's exposed exec also takes a callback id.
		CordovaPlugin plugin = (CordovaPlugin) Class.forName(plugins.get(service)).newInstance();
		plugin.cordova = this;
		CallbackContext callbackContext = new CallbackContext();
		plugin.execute(action, new JSONArray(arguments), callbackContext);
		PluginResult result = callbackContext.getResult();
		return new JSONObject().put("status", result.getStatus()).put("message", result.getMessage()).toString();
	}

	public Activity getActivity() {
		return this;
	}
}
