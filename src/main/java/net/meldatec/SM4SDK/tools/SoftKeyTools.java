package net.meldatec.SM4SDK.tools;

import android.content.Context;
import android.content.SharedPreferences;

import net.meldatec.SM4SDK.crypto.des.DESUtil;

public class SoftKeyTools {
	Context context;
	SharedPreferences sp;
	private String deviceId;
	SharedPreferences.Editor keyName;

	public SoftKeyTools(Context context, String sharedPreferences) {
		this.context = context;
		sp = context.getSharedPreferences(sharedPreferences,
				android.content.Context.MODE_PRIVATE);
		deviceId = DeviceTools.getDeviceId(context);
		keyName = sp.edit();
	}

	public void saveKey(String key, String value) {
		keyName = sp.edit();
		DESUtil des = new DESUtil(deviceId);
		String desValue = des.encryptStr(value);
		keyName.clear();
		keyName.putString(key, desValue);
		keyName.commit();
	}

	public String getKey(String key) {
		String desValue = sp.getString(key, null);
		if (desValue != null) {
			DESUtil des = new DESUtil(deviceId);
			String jnKeyValue = des.decryptStr(desValue);
			return jnKeyValue;
		} else {
			return null;
		}
	}

	public void delKey() {
		keyName = sp.edit();
		keyName.clear();
		keyName.commit();
	}
}
