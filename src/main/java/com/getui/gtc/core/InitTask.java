/*
 * A Runnable that reads the stored gicid through GtcCore's context, creates it on the first run
 * and broadcasts it on every run, including runs where the id already exists.
 */
package com.getui.gtc.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the app its gicid: made once, as a random id kept in the app's preferences, then broadcast
 * to the app's own package with the package name as action. No core server can be had, so the
 * random id stands in for the one it would hand out.
 */
public class InitTask implements Runnable {
    private final GtcCore core;

    public InitTask(GtcCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        Context context = core.context;
        SharedPreferences preferences = context.getSharedPreferences("gtc", Context.MODE_PRIVATE);
        String gicid = preferences.getString("gicid", null);
        if (gicid == null) {
            // A UUID string is 36 characters long, and dropping its 4 hyphens leaves 32 hex
            // digits.
            gicid = UUID.randomUUID().toString().replace("-", "");
            // apply writes asynchronously, and the local value is used right away, so the
            // broadcast below does not wait for the write.
            preferences.edit().putString("gicid", gicid).apply();
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(packageName);
        // Limits delivery to receivers inside the app's own package.
        intent.setPackage(packageName);
        intent.putExtra("gicid", gicid);
        context.sendBroadcast(intent);
    }
}
