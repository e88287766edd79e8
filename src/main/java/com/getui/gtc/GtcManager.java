/*
 * Starts the GTC core by storing the given context in the GtcCore singleton and queueing an
 * InitTask on TaskExecutor, swallowing any error. SdkInfo describes the SDK through a fixed id, a
 * fixed version string and an app id read from configuration.
 */
package com.getui.gtc;

import android.content.Context;

import com.getui.gtc.core.GtcCore;
import com.getui.gtc.core.InitTask;
import com.getui.gtc.core.SdkKeys;
import com.getui.gtc.entity.Ie;
import com.getui.gtc.executor.TaskExecutor;
import com.getui.gtc.util.ConfigUtils;

public class GtcManager {
    private static final String TAG = "GtcManager_";
    public static void init(Context context) {
        GtcCore core = GtcCore.getInstance();
        try {
            core.context = context;
            TaskExecutor.getInstance().execute(new InitTask(core));
        } catch (Throwable e) {
        }
    }

    static class SdkInfo {

        private SdkInfo() {
        }

        private int getSdkId() {

            return 1;

        }


        private String getSdkAppId() {

            // Reads the app id from configuration under SdkKeys.GTC_APPID on every call.
            return ConfigUtils.getValue(SdkKeys.GTC_APPID);

        }


        private String getSdkVersion() {

            return "GTC-2.0.0";

        }


        private Ie getIe(int id) {

            return null;
        }
    }
}
