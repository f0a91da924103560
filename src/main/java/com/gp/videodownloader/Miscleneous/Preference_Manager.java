/*
 * Reads and writes single settings, by key, in the app's private preferences file. Every call
 * opens the file through settings(), so no SharedPreferences object is kept between calls.
 */
package com.gp.videodownloader.Miscleneous;

import android.content.Context;
import android.content.SharedPreferences;

import com.gp.videodownloader.Listeners.Constants;

/**
 * The app's settings, in the preferences file Constants.PREFS_NAME. Setters return whether the
 * value was written.
 */
public class Preference_Manager {
    public static final String THREAD_COUNTS_KEY = "THREAD_COUNTS";
    /** 0, the default, is notifications with sound; any other value is silent. */
    public static final String NOTIFICATION = "NOTIFICATION";
    /**
     * MainActivity toggles this key and reads it with a default of true.
     */
    public static final String DOWNLOAD_MODE = "DOWNLOAD_MODE";
    public static final String AUTOMATIC_THEMING = "AUTOMATIC_THEMING";

    static SharedPreferences settings(Context context) {
        // The file name comes from Constants, so other code using the same name sees these same
        // values.
        return context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int get_Settings_Int(Context context, String key, int default_value) {
        return settings(context).getInt(key, default_value);
    }

    public static boolean set_Settings_Int(Context context, String key, int value) {
        // commit writes synchronously and returns false if the write failed.
        return settings(context).edit().putInt(key, value).commit();
    }

    public static boolean get_Settings_Boolean(Context context, String key, boolean default_value) {
        return settings(context).getBoolean(key, default_value);
    }

    public static boolean set_Settings_Boolean(Context context, String key, boolean value) {
        return settings(context).edit().putBoolean(key, value).commit();
    }
}
