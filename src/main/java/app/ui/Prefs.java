/*
 * Static access to the default SharedPreferences. getInstance must run once with a Context before
 * any other method, since it assigns the preferences field they all read. Only the first call's
 * context is used. Writes use apply, which updates memory at once and writes to disk later.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralnedex.cricketlivescore.R;

public final class Prefs {
    private static final String KEY_COLOR_CODE = "color_code";

    private static final String KEY_ARN_REGISTER = "is_arn_register";
    public static SharedPreferences preferences;
    private static Prefs instance;
    public static int getColorCode() {
        // The default is the resource id of the theme colour, not a colour value.
        return preferences.getInt(KEY_COLOR_CODE, R.color.theme);
    }

    public static Prefs getInstance(Context mContext) {
        if (instance == null) {
            instance = new Prefs();
            preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
        return instance;
    }

    public static void setColorCode(int colorCode) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_COLOR_CODE, colorCode);
        edit.apply();
    }

    private static void setFlag(String key) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, true);
        edit.apply();
    }

    private static void setIntValue(String key, int value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * The literal equals KEY_ARN_REGISTER, so this reads the flag setArnRegistered sets.
     */
    public static boolean isArnRegistered() { return preferences.getBoolean("is_arn_register", false); }

    private static void setArnRegistered() { setFlag(KEY_ARN_REGISTER); }
}
