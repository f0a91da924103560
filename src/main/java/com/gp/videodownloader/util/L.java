/*
 * Wraps Log.e and checks the flag on every call, so with it off nothing is written.
 */
package com.gp.videodownloader.util;

import android.util.Log;

import com.gp.videodownloader.Listeners.Constants;

/**
 * Logs only while Constants.ISDEBUGGING is set.
 */
public class L {

    public static void e(String tag, String message) {
        if (Constants.ISDEBUGGING) {
            Log.e(tag, message);
        }
    }
}
