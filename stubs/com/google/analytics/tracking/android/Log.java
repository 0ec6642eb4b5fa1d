// Stand-in for the Google Analytics v2 SDK's Log: writes to the Android log.
package com.google.analytics.tracking.android;

public class Log {
    public static void e(String message) {
        android.util.Log.e("GAV2", String.valueOf(message));
    }
}
