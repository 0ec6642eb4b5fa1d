/*
 * Second splash screen: shows its layout for two seconds, then finishes and opens ToolbarActivity
 * unless Back was pressed first. It also requests garbage collection on resume and on destroy
 * through forceGc.
 */
package com.ralnedex.cricketlivescore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

	
	 private boolean backPressed;
	    @Override

	    public void onBackPressed() {
	        backPressed = true;
	        super.onBackPressed();
	    }


	    @Override
	    protected void onResume() {
	    	forceGc();
	    	super.onResume();
	    }

	    @Override
	    protected void onDestroy() {
	    	forceGc();
	    	super.onDestroy();
	    }
	    
	    private static void forceGc() {
	    	try{
	    		System.gc(); 
	    		Runtime.getRuntime().gc();
	    	} catch(Exception e) {
	    	}
	    }

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spashscreen);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// finish() runs before the check, so the splash closes in both cases; backPressed
				// only decides whether ToolbarActivity follows.
				finish();
				if (!backPressed) {
					Intent iMain = new Intent(SplashActivity.this,
							ToolbarActivity.class);
					startActivity(iMain);
				}
			}
		}, 2000);
	}

}
