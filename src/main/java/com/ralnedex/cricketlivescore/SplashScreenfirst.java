/*
 * Shows the first splash layout for 1 second, then finishes and opens SplashScreen, which leads on
 * to Home_page, unless back was pressed first.
 */
package com.ralnedex.cricketlivescore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreenfirst extends Activity {

	/**
	 * Set by onBackPressed and read by the delayed runnable to skip starting the next screen.
	 */
	private boolean mIsBackButtonPressed;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screenfirst);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				finish();
				
				if (!mIsBackButtonPressed) {
					/* Create an Intent that will start the second splash screen. */
					Intent mainIntent = new Intent(SplashScreenfirst.this,SplashScreen.class);
					SplashScreenfirst.this.startActivity(mainIntent);
					
				}
				
					
			}
		}, 1000);
	}

	@Override 
    public void onBackPressed() { 
        mIsBackButtonPressed = true;
        super.onBackPressed(); 
		
	}
}
