// Stand-in for the Google Analytics v2 SDK's Tracker (an analytics service, not rebuilt here): views are logged.
package com.google.analytics.tracking.android;

public class Tracker {
    public void sendView(String screenName) {
        Log.e("view " + screenName);
    }
}
