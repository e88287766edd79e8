/*
 * Static helpers that write to the Android log under one tag: info level for plain messages,
 * warning level for a throwable, and error level for a throwable with its toString as the message
 * and its stack trace attached.
 */
package com.getui.gs.sdk.log;

import android.util.Log;

public class GsLogger {
    private static final String TAG = "GsSdk";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void error(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }
}
