/*
 * Gives the web page a one-shot read of the launch parameters that MainActivity saved. "getParams"
 * returns the stored "Params" string and then blanks it, so a second call yields an empty string.
 */
package cn.com.elmeLia;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;

public class ShareParams extends CordovaPlugin {
	  /**
     * @Description: 重写异步执行方法
     */
	@Override
	@SuppressWarnings("deprecation")
	public boolean execute(String action, CordovaArgs data,
            CallbackContext callbackContext) throws JSONException {

		 boolean status = false;
	        /** 返回 结果类型*/
	        PluginResult.Status result = PluginResult.Status.OK;
	        try {
		
	        	String s="";
	        	
	        	// Any other action still answers OK, with an empty string.
	        	if (action.equals("getParams")) {
	        	 SharedPreferences sp = this.cordova.getActivity().getSharedPreferences("Shared_Params",Context.MODE_PRIVATE);  
	           
	        	  s = sp.getString("Params", "");
	        	  sp.edit().putString("Params", "").commit();
	        	}
	        	 PluginResult r = new PluginResult(result, s);
		         callbackContext.sendPluginResult(r);
		            status = true;
	        }catch (Exception e) {
	            callbackContext.sendPluginResult(new PluginResult(
	                    PluginResult.Status.JSON_EXCEPTION));
	            status = false;
	        }
		return status;
	}

}
