// Stand-in for the GCM helper library (a push service, shut down and not rebuilt here): registration ids and the
// server flag are kept in the app's preferences, as the library kept them.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    public static void register(Context context, String... senderIds) {
        prefs(context).edit().putString("regId", context.getPackageName() + ":" + senderIds[0]).apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean("onServer", flag).apply();
    }

    public static void onDestroy(Context context) {
    }
}
