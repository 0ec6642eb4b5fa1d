/*
 * Sets up process-wide state when the application starts, before any of its screens run. onCreate
 * loads five font faces from assets into static fields that activities read through the getters,
 * and clears itemCache and the floating service's liveNotificationFlags. It then starts the
 * BackgroundFetch service, initializes mobile ads and the SNS client, and records first-run flags
 * in the LiveScoreData preferences. findToolbarTitleView is a shared helper that activities use to
 * restyle the toolbar title.
 */
package com.ralnedex.cricketlivescore;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import floatingwidget.FloatingFaceBubbleService;

import java.util.ArrayList;

import services.BackgroundFetch;
import sns.SnsInitializer;
import sns.endpoint.SnsEndpoint;

public class CricketLive extends Application {
    /**
     * Null until onCreate has run; Android runs Application.onCreate before any activity, so
     * getter calls from screens see loaded faces.
     */
    public static Typeface bigJohnTypeface;
    public static Typeface secondaryTypeface;
    public static Typeface mediumTypeface;
    public static Typeface bookTypeface;
    public static Typeface romanTypeface;
    public static Typeface heavyTypeface;
    public static boolean installed = false;
    /**
     * Read from preferences at start. It is false on a first run, which matches what markInstalled
     * stores.
     */
    public static boolean floatingEnabled = false;
    public static ArrayList<String> itemCache = new ArrayList<String>();

    public static Typeface getBigJohnTypeface() {
        return bigJohnTypeface;
    }

    /**
     * Returns the first toolbar child TextView that has non-empty text and no id, but only when
     * the action bar or toolbar has a non-empty title; the text is not compared with that title.
     * Otherwise it returns null, and the callers' setTypeface calls throw into their catch blocks.
     */
    public static TextView findToolbarTitleView(AppCompatActivity appCompatActivity, Toolbar toolbar) {
        TextView title = null;
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        CharSequence titleText = null;
        if (actionBar != null) {
            titleText = actionBar.getTitle();
        }
        if (TextUtils.isEmpty(titleText)) {
            titleText = toolbar.getTitle();
        }
        if (!TextUtils.isEmpty(titleText)) {
            int childCount = toolbar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = toolbar.getChildAt(i);
                if (child != null && child instanceof TextView) {
                    TextView childText = (TextView) child;
                    CharSequence text = childText.getText();
                    if (!TextUtils.isEmpty(text) && childText.getId() == View.NO_ID) {
                        title = childText;
                        break;
                    }
                }
            }

        }
        return title;
    }

    public static Typeface getMediumTypeface() {
        return mediumTypeface;
    }

    public static Typeface getRomanTypeface() {
        return romanTypeface;
    }

    public static Typeface getHeavyTypeface() {
        return heavyTypeface;
    }

    public static Typeface getBookTypeface() {
        return bookTypeface;
    }

    /**
     * commit writes synchronously, so the flags are stored before onCreate goes on; installed set
     * to true keeps this from running on later starts.
     */
    private void markInstalled() {
        SharedPreferences prefs = this.getSharedPreferences("LiveScoreData", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("installed", true);
        prefsEditor.putBoolean("isFirstinstall", true);
        prefsEditor.putBoolean("floatingEnabled", false);
        prefsEditor.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        f.a.a.a.d_2.a(this, new com.a.a.b_2());
        itemCache.clear();
        FloatingFaceBubbleService.liveNotificationFlags.clear();
        bigJohnTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/BigJohn.OTF");
        mediumTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/AVENIRLTSTDMEDIUM.OTF");
        bookTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/AVENIRLTSTDBOOK.OTF");
        romanTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/AVENIRLTSTDROMAN.OTF");
        heavyTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/AvenirLTStdHEAVY.otf");
        SharedPreferences prefs = this.getSharedPreferences("LiveScoreData", MODE_PRIVATE);
        boolean alreadyInstalled = prefs.getBoolean("installed", false);
        floatingEnabled = prefs.getBoolean("floatingEnabled", false);
        Intent in = new Intent(this, BackgroundFetch.class);
        startService(in);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // Runs only when the installed flag was absent or false, which is the first start after
        // install or after the app's data is cleared.
        if (!alreadyInstalled) {
            Log.e("shortcut creation:::", "shortcut");
            markInstalled();
        }
        SnsInitializer.initialize(getApplicationContext());
        // listener for the SNS endpoint
        SnsEndpoint.setListener(new SnsEndpoint.SnsManagerListener() {
            @Override
            public void onEndpointReady(SnsEndpoint endpoint) {
                String endpointArn = endpoint.arn;
            }

        });
    }
}
