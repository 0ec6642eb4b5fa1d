/*
 * Initial splash screen: shows its layout, then a Handler post on the main thread closes it after
 * one second and hands off to SplashActivity.
 */
package com.ralnedex.cricketlivescore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class FirstSplashActivity extends Activity {

	
	 /**
	  * Set by Back so the delayed runnable, which still runs after the screen has closed, skips
	  * starting the next screen.
	  */
	 private boolean backPressed;
	    @Override

	    public void onBackPressed() {
	        backPressed = true;
	        super.onBackPressed();

	    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screenfirst);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// After 1 s this screen closes and opens SplashActivity, unless Back was pressed.
				finish();
				if (!backPressed) {
					Intent iMain = new Intent(FirstSplashActivity.this,
							SplashActivity.class);
					startActivity(iMain);
				}
			}
		}, 1000);
	}

}
