/*
 * Matches Build.MANUFACTURER against a fixed set of values. Matching devices get the overlay
 * permission through FloatActivity.
 */
package com.getui.gs.ias.util;

import android.content.Context;
import android.os.Build;

import com.getui.gs.ias.floatwindow.FloatActivity;
import com.getui.gs.ias.floatwindow.ResultCallback;

/**
 * Tells the ROMs that keep the overlay permission in a screen of their own, by Build's values.
 */
public class RomUtils {

    public static boolean isMiui() {
        // Case-insensitive match on the manufacturer string.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSpecialRom() {
        // The last value is compared exactly; digits have no case.
        return isMiui() || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "QiKU".equalsIgnoreCase(Build.MANUFACTURER)
                || "360".equals(Build.MANUFACTURER);
    }

    /**
     * Asks for the overlay permission on such a ROM, through the SDK's permission flow.
     */
    public static void requestSpecialRom(Context context, ResultCallback callback) {
        // Passes the context and callback on unchanged.
        FloatActivity.runWithOverlayPermission(context, callback);
    }
}
