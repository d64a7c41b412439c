/*
 * Robolectric tests of MainActivity started with a Params extra: they check orientation, the
 * loaded page, stored params and the back key, and call its plugins as the page would, through
 * exec on the WebView's bridge object, reading back the {status, message} JSON.
 */
package cn.com.elmeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import cn.com.galnevan.oos.OosProviderPlugin;
import cn.com.galnevan.provider.UserProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.cordova.DroidGap;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ActivityController<MainActivity> controller;

	/**
	 * The setup call takes the activity through create, start and resume; the controller is kept
	 * so a test can deliver a later intent to the same activity.
	 */
	private MainActivity launch(String params) {
		controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Params", params)).setup();
		return controller.get();
	}

	/** The page's call, through the bridge that DroidGap gives its WebView. */
	private static JSONObject page(MainActivity activity, String service, String action, String args) throws Exception {
		// Fetches the object registered under _cordovaNative on the activity's WebView, so calls
		// go through the same exec the page reaches.
		DroidGap bridge = (DroidGap) shadowOf(activity.appView).getJavascriptInterface("_cordovaNative");
		return new JSONObject(bridge.exec(service, action, args));
	}

	private static String storedParams(MainActivity activity) {
		return activity.getSharedPreferences("Shared_Params", 0).getString("Params", null);
	}

	@Test
	public void opensLoginPageInPortraitAndKeepsParams() throws Exception {
		MainActivity activity = launch("p1");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals("file:///android_asset/www/html/phone/LoginIn.html", activity.appView.getUrl());
		// Opening the asset throws if it is absent, so this proves the loaded URL names a page
		// that ships with the app.
		activity.getAssets().open("www/html/phone/LoginIn.html").close();
		assertEquals("p1", storedParams(activity));
	}

	@Test
	public void relaunchReplacesParams() {
		MainActivity activity = launch("p1");
		// The newIntent call reaches the running activity rather than creating a new one, and the
		// stored params must follow it.
		controller.newIntent(new Intent().putExtra("Params", "p2"));
		assertEquals("p2", storedParams(activity));
	}

	@Test
	public void backKeyKeepsPortraitAndReachesActivity() {
		MainActivity activity = launch("p1");
		// Landscape is set first, so reading portrait afterwards shows the back key restored it.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Both down and up are sent, as a real press would, before the activity is expected to be
		// finishing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void getParamsGivesParamsOnceThenEmpty() throws Exception {
		MainActivity activity = launch("p1");
		assertEquals("p1", page(activity, "ShareParams", "getParams", "[]").getString("message"));
		assertEquals("", page(activity, "ShareParams", "getParams", "[]").getString("message"));
	}

	@Test
	public void readLoginIdDecodesReversedBase64() throws Exception {
		MainActivity activity = launch("p1");
		// Before any provider is registered the plugin answers with an empty message.
		assertEquals("", page(activity, "OosProviderPlugin", "readLoginID", "[]").getString("message"));

		ContentValues row = new ContentValues();
		// The row holds the Base64 text reversed, so the plugin must reverse it before decoding.
		row.put("params", "xAjclNXd"); // "user01" is dXNlcjAx in Base64
		// Registers the stub under the sign-in app's authority so the plugin's queries reach it,
		// then inserts through the provider directly.
		Robolectric.setupContentProvider(UserProvider.class, "cn.com.galnevan.provider.UserProvider")
				.insert(OosProviderPlugin.USER_PROVIDER_URI, row);
		assertEquals("user01", page(activity, "OosProviderPlugin", "readLoginID", "[]").getString("message"));

		// The same values object now holds a three-character string, not a valid Base64 length,
		// and the plugin's answer turns to JSON_EXCEPTION.
		row.put("params", "xAj");
		activity.getContentResolver().insert(OosProviderPlugin.USER_PROVIDER_URI, row);
		assertEquals("JSON_EXCEPTION", page(activity, "OosProviderPlugin", "readLoginID", "[]").getString("status"));
	}

	@Test
	public void readZipFileExtractsBesideTheZip() throws Exception {
		MainActivity activity = launch("p1");
		File one = zip("one.zip", "a.txt");
		String dir = one.getParent();
		// The message is the absolute path of each extracted file, joined by commas in entry
		// order, and files land in the zip's own folder.
		assertEquals(dir + "/a.txt", readZipFile(activity, one).getString("message"));
		assertEquals("a.txt", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));

		// The entry sub/c.txt comes with no directory entry, so extraction must create sub itself.
		File three = zip("three.zip", "b.txt", "sub/c.txt", "d.txt");
		assertEquals(dir + "/b.txt," + dir + "/sub/c.txt," + dir + "/d.txt",
				readZipFile(activity, three).getString("message"));
		assertEquals("sub/c.txt", new String(Files.readAllBytes(new File(dir, "sub/c.txt").toPath())));

		assertEquals("JSON_EXCEPTION", readZipFile(activity, new File(dir, "missing.zip")).getString("status"));
	}

	private static JSONObject readZipFile(MainActivity activity, File zip) throws Exception {
		return page(activity, "UnzipPlugin", "readZipFile", new JSONArray().put("file://" + zip.getPath()).toString());
	}

	/** A zip whose entries hold their own names. */
	private File zip(String name, String... entries) throws Exception {
		File file = new File(folder.getRoot(), name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				out.write(entry.getBytes());
			}
		}
		return file;
	}
}
