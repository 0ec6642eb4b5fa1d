// Stand-in for the Google Analytics v2 SDK's EasyTracker (an analytics service, not rebuilt here).
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
    public static EasyTracker getInstance() {
        return new EasyTracker();
    }

    public void activityStop(Activity activity) {
    }
}
