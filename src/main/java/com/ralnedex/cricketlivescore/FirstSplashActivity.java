package com.ralnedex.cricketlivescore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class FirstSplashActivity extends Activity {

	
	 private boolean backPressed;
	    @Override

	    public void onBackPressed() {
	        super.onBackPressed();

	    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screenfirst);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// After 1 s this screen closes and opens SplashActivity. backPressed is never set
				// here, so the hand-off always happens.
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
