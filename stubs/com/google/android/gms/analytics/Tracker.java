// Stand-in for Google Analytics v4's Tracker (an analytics service, not rebuilt here): hits are logged, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("Analytics", screenName + " " + hit);
    }
}
