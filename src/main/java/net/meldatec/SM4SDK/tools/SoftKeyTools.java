/*
 * Stores string values in a private SharedPreferences file. Each value is DES-encrypted with a key
 * taken from this device's identifier, so it only decrypts where the same ID is returned. The file
 * and the device ID are fixed when the object is constructed, and all three operations act on
 * them.
 */
package net.meldatec.SM4SDK.tools;

import android.content.Context;
import android.content.SharedPreferences;

import net.meldatec.SM4SDK.crypto.des.DESUtil;

public class SoftKeyTools {
	Context context;
	SharedPreferences sp;
	private String deviceId;
	SharedPreferences.Editor editor;

	public SoftKeyTools(Context context, String name) {
		this.context = context;
		sp = context.getSharedPreferences(name,
				android.content.Context.MODE_PRIVATE);
		deviceId = DeviceTools.getDeviceId(context);
		editor = sp.edit();
	}

	public void saveKey(String key, String value) {
		editor = sp.edit();
		// DESUtil throws if the device ID is shorter than 8 bytes.
		DESUtil des = new DESUtil(deviceId);
		String desValue = des.encryptStr(value);
		// clear() is applied before the put on commit, which wipes every other entry. The file
		// therefore holds only the last saved key.
		editor.clear();
		editor.putString(key, desValue);
		editor.commit();
	}

	public String getKey(String key) {
		String desValue = sp.getString(key, null);
		if (desValue != null) {
			DESUtil des = new DESUtil(deviceId);
			return des.decryptStr(desValue);
		} else {
			return null;
		}
	}

	public void delKey() {
		editor = sp.edit();
		editor.clear();
		editor.commit();
	}
}
