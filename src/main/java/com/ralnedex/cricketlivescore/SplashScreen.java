/*
 * Shows the splash layout for 2 seconds, then finishes and opens Home_page unless back was pressed
 * in the meantime. onBackPressed sets the flag that the delayed runnable checks.
 */
package com.ralnedex.cricketlivescore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {


	private boolean mIsBackButtonPressed;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spashscreen);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// finish runs in either case, so the splash never comes back; the flag only
				// decides whether Home_page starts.
				finish();
				
				if (!mIsBackButtonPressed) {
					/* Create an Intent that will start the home page. */
					Intent mainIntent = new Intent(SplashScreen.this,Home_page.class);
					SplashScreen.this.startActivity(mainIntent);
					
				}
				
					
			}
		}, 2000);
	}
	
	public void runGc()
	{
		try{
		System.gc();
		Runtime.getRuntime().gc();
		}catch(Exception e){}
	}
	@Override
	protected void onResume() {
		
		runGc();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		
		
		runGc();
		
		super.onDestroy();
		
	}

	
	@Override 
    public void onBackPressed() { 
        mIsBackButtonPressed = true;
        super.onBackPressed(); 
    }
}
