/*
 * Unpacks a zip file named by the page into the folder that holds it. It answers with the full
 * paths of the entries UnzipUtil reports, joined by commas. Any other action answers OK with an
 * empty string.
 */
package com.renvovia.plugins.unzip;

import android.util.Log;

import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class UnzipPlugin extends CordovaPlugin
{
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
			String r = "";
			if (action.equals("readZipFile"))
			{
				// strip the "file://" prefix
				String zipFilePath = data.get(0).toString().substring(7);
				Log.i("readZipFile", "解压ZIP文件:" + zipFilePath);
				// The target folder is everything before the last slash: for "/sdcard/a/x.zip" it
				// is "/sdcard/a". A path with no slash makes substring throw, which ends in the
				// catch below.
				String unzipPath = zipFilePath.substring(0,
						zipFilePath.lastIndexOf("/"));
				List<String> resultNames = UnzipUtil.readByApacheZipFile(
						zipFilePath, unzipPath);
				if (resultNames.size() == 1)
				{
					r = unzipPath + "/" + resultNames.get(0);
				}
				else
				{
					// The names [p.html, q.html] give "/sdcard/a/p.html,/sdcard/a/q.html". A comma
					// follows every entry except the last, and an empty list leaves r empty.
					for (int i = 0; i < resultNames.size(); i++)
					{
						if (i == resultNames.size() - 1)
						{
							r += unzipPath + "/" + resultNames.get(i);
						}
						else
						{
							r += unzipPath + "/" + resultNames.get(i) + ",";
						}

					}
				}
			}
			PluginResult pluginR = new PluginResult(result, r);
			callbackContext.sendPluginResult(pluginR);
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
