/*
 * A static logging facade that forwards messages to Android Log under fixed tags, and only while
 * DEBUG is true.
 */
package net.meldatec.SM4SDK.log;

import android.util.Log;

public class MeldatecLog {

    /**
     * This is false by default, so every method stays silent until a caller sets it to true.
     */
    public static boolean DEBUG=false;
    /**输出debug信息**/
    public static void d(String msg)
    {
    if(DEBUG)
    Log.d("JNSECSM4SDK Debug--", msg);
    }
    /**输出错误信息**/
    public static void e(String msg)
    {
    if(DEBUG)
    Log.e("JNSECSM4SDK Error--", msg);
    }
    /**输出一般信息**/
    public static void i(String msg)
    {
    if(DEBUG)
    Log.i("JNSECSM4SDK Info--", msg);
    }
}
