/*
 * Launches the app on Robolectric for a manual run rather than a check: the sign-in provider stub
 * is registered, MainActivity starts with the params system property as its Params extra, and the
 * loaded URL and two getParams answers are printed.
 */
package cn.com.elmeLia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.galnevan.provider.UserProvider;

import org.apache.cordova.DroidGap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app on Robolectric, its Android host: mvn test -Dtest=StartApp -Dparams=... */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// the sign-in app, installed beside this one
		Robolectric.setupContentProvider(UserProvider.class, "cn.com.galnevan.provider.UserProvider");
		// An unset params property gives an empty string, never null.
		Intent intent = new Intent().putExtra("Params", System.getProperty("params", ""));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		DroidGap page = (DroidGap) shadowOf(activity.appView).getJavascriptInterface("_cordovaNative");
		System.out.println("WebView loaded: " + activity.appView.getUrl());
		System.out.println("getParams: " + page.exec("ShareParams", "getParams", "[]"));
		// The second call shows whether the params are handed out only once.
		System.out.println("getParams again: " + page.exec("ShareParams", "getParams", "[]"));
	}
}
