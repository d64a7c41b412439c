/*
 * Reads a login value published by a separate content provider. "readLoginID" queries the
 * provider's "params" column, decodes each row and sends the text back to the page. Only the last
 * row's value survives the loop. A null cursor, or any other action, yields an empty string with
 * status OK.
 */
package cn.com.galnevan.oos;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import net.meldatec.SM4SDK.tools.Base64;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class OosProviderPlugin extends CordovaPlugin
{
	public static final Uri USER_PROVIDER_URI = Uri
			.parse("content://cn.com.galnevan.provider.UserProvider/provider_user");

	/**
	 * @Description: 重写异步执行方法
	 */
	@Override
	public boolean execute(String action, JSONArray data,
			CallbackContext callbackContext) throws JSONException
	{
		boolean status = false;
		PluginResult.Status result = PluginResult.Status.OK;
		try
		{
			String s = "";
			if (action.equals("readLoginID"))
			{
				ContentResolver resolver = cordova.getActivity()
						.getContentResolver();
				String columns[] = { "params" };
				Cursor cursor = resolver
						.query(USER_PROVIDER_URI, columns, null, null, null);
				if (cursor != null)
				{
					while (cursor.moveToNext())
					{
						String params = cursor.getString(cursor
								.getColumnIndex("params"));
						// stored value is its Base64 text reversed
						s = new String(
								Base64.decode(new StringBuffer(params)
										.reverse().toString()));
					}
					cursor.close();
				}
			}
			PluginResult r = new PluginResult(result, s);
			callbackContext.sendPluginResult(r);
			status = true;
		} catch (Exception e)
		{
			callbackContext.sendPluginResult(new PluginResult(
					PluginResult.Status.JSON_EXCEPTION));
			status = false;
		}
		return status;
	}

}
