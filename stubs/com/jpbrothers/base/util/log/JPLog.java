/*
 * Stand-in for a log helper of an outside library that can't be had.
 */
package com.jpbrothers.base.util.log;

import android.util.Log;

public class JPLog {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
