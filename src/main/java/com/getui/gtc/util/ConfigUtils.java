/*
 * Reads a string from the app's manifest meta-data, using the context held by GtcCore.
 */
package com.getui.gtc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.getui.gtc.core.GtcCore;

public class ConfigUtils {

    /**
     * The app's meta-data value for key, or null when it has none.
     */
    public static String getValue(String key) {
        try {
            Context context = GtcCore.getInstance().context;
            // Any failure, such as a null context or a package that cannot be found, is caught and
            // becomes null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the stored value is not a string, for example a
            // numeric meta-data value.
            return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
