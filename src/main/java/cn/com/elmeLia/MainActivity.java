/*
 * Hosts the Cordova web UI in portrait and passes launch data to the page. Whenever an intent
 * arrives, at creation or later through onNewIntent, its "Params" extra is written into the
 * private "Shared_Params" preferences, where the ShareParams plugin reads it and then clears it.
 */
package cn.com.elmeLia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Timer;

import org.apache.cordova.DroidGap;

@SuppressWarnings("deprecation")
public class MainActivity extends DroidGap {
	private Timer timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// This runs before the login page is loaded, so the page finds the extra already stored.
    	if(getIntent()!=null){
    		String params = getIntent().getStringExtra("Params");
    		 SharedPreferences sp =  getSharedPreferences("Shared_Params",MODE_PRIVATE);  
    		 sp.edit().putString("Params", params).commit();
    		
    	}
    	
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.loadUrl("file:///android_asset/www/html/phone/LoginIn.html");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	
    	}
    
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent is needed so that getIntent below returns this new intent, not the one that
    	// first created the activity.
    	setIntent(intent);
    	if(getIntent()!=null){
    		String params = getIntent().getStringExtra("Params"); 
    		
    		 SharedPreferences sp =  getSharedPreferences("Shared_Params",MODE_PRIVATE);  
    		 sp.edit().putString("Params", params).commit();
    		
	    }
    }
    @Override
	 public boolean dispatchKeyEvent(KeyEvent event) {

		// Only the first down event of a back press locks portrait again; every key event still
		// goes on to DroidGap afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
			if(event.getAction() == KeyEvent.ACTION_DOWN &&  
                    event.getRepeatCount() == 0){
				
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
          	}
	
		  return super.dispatchKeyEvent(event);
	}
}
