// Stand-in for the Google Analytics v2 SDK (an analytics service, not rebuilt here).
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker();
    }
}
