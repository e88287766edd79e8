/*
 * Settings.canDrawOverlays exists only from API 23, so the version test must come first to avoid
 * calling it on older devices.
 */
package com.getui.gs.ias.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class OverlayUtils {

    /**
     * Whether the app may draw over other apps; below API 23 it always may.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
