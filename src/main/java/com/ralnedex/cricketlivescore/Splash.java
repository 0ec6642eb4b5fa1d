/*
 * Shows a themed splash image for two seconds, then finishes and opens ToolbarActivity unless the
 * user pressed back in the meantime. The delayed Runnable reads backPressed, which onBackPressed
 * sets before the default handling closes the screen. Garbage-collection hints run on resume and
 * on destroy.
 */
package com.ralnedex.cricketlivescore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import app.theme.ThemeUtils;

public class Splash extends Activity {
    /**
     * Written in onBackPressed and read by the delayed runnable, both on the main thread.
     */
    private boolean backPressed;

    private static void runGc() {
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ImageView splashView = (ImageView) findViewById(R.id.splash);
        ThemeUtils.tintImage(splashView, this);
        // Created in onCreate, this Handler posts to the main looper, so the runnable runs on the
        // UI thread after 2000 ms even if the activity has already finished.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            public void run() {
                // The splash is finished either way; a back press has already closed it, so only
                // the navigation to the next screen is skipped.
                Splash.this.finish();
                if (!backPressed) {
                    Intent i = new Intent(Splash.this, ToolbarActivity.class);
                    startActivity(i);
                }
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        runGc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        runGc();
        super.onResume();
    }

}
