/*
 * Writes to logcat under one fixed tag.
 */
package com.getui.gs.ias.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "GsIas";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs a message, or a Throwable with its stack trace.
     */
    public static void error(Object error) {
        // A Throwable keeps its stack trace through the three-argument Log.e. Anything else, null
        // included, is logged in its string form.
        if (error instanceof Throwable) {
            Log.e(TAG, error.toString(), (Throwable) error);
        } else {
            Log.e(TAG, String.valueOf(error));
        }
    }
}
