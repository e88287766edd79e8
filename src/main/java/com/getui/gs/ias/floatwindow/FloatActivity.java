/*
 * Gets overlay permission before running queued work. runWithOverlayPermission calls the callback
 * at once when permission is held; otherwise it queues it in the static pendingCallbacks, and only
 * the request that finds the queue null creates the dispatcher and posts the dialog through
 * AsyncExecutor. The dialog's button starts this activity, which on API 23 and up opens the
 * overlay settings screen. When that screen returns, OverlayCheckTask re-checks permission 500 ms
 * later, and the dispatcher reports the result to every queued callback and clears the queue.
 */
package com.getui.gs.ias.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.getui.gs.ias.executor.AsyncExecutor;
import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.OverlayUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends Activity {
    static ResultCallback dispatcher;
    static List pendingCallbacks;

    // Reads a system property through the getprop command.
    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        String value;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Keeps only the first output line; empty output gives null from readLine.
            value = reader.readLine();
            reader.close();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    Logger.error(e2);
                }
            }
            // Failing to start getprop or read its output yields null; other throwables are
            // rethrown after the reader is closed.
            return null;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    Logger.error(e2);
                }
            }
            throw th;
        }
        return value;
    }

    /**
     * Synchronized on the class so two concurrent requests cannot both see a null queue and show
     * two dialogs.
     */
    public static synchronized void runWithOverlayPermission(Context context, ResultCallback resultCallback) {
        if (OverlayUtils.hasOverlayPermission(context)) {
            resultCallback.onSuccess();
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList();
            dispatcher = new CallbackDispatcher();
            showPermissionDialog();
        }
        pendingCallbacks.add(resultCallback);
    }

    public static boolean isFlyme() {
        String systemProperty = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(systemProperty)) {
            return false;
        }
        // The second test catches mixed case: "Flyme 8" fails contains("flyme") but passes after
        // lowercasing.
        return systemProperty.contains("flyme") || systemProperty.toLowerCase().contains("flyme");
    }

    private void requestOverlayPermission() {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 756232212);
    }

    private static void showPermissionDialog() {
        AsyncExecutor.getInstance().execute(new OverlayPermissionDialog());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 756232212) {
            AsyncExecutor.getInstance().executeDelayed(new OverlayCheckTask(this), 500L);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission();
        }
    }
}
