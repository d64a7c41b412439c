/*
 * Picks a device identifier: the telephony device ID when it is non-null and non-empty, otherwise
 * the Android ID in upper case.
 */
package net.meldatec.SM4SDK.tools;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceTools {
    //获取设备标识ID
    public static String getDeviceId(Context context)
    {
        String deviceId=null;
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty telephony ID falls back to ANDROID_ID; toUpperCase throws if that
        // setting is null as well.
        if((tm.getDeviceId()==null)||(tm.getDeviceId().length() == 0)){
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = android_id.toUpperCase();
        }else{
            deviceId = tm.getDeviceId();//IMEI
        }
        return deviceId;
    }
        
}
