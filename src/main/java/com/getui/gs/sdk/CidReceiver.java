/*
 * Completes start-up when a broadcast carrying a gicid extra arrives, passing that value with
 * AnalyticsFacade.appId to a new GsExtension's onCreate.
 */
package com.getui.gs.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.getui.gs.ias.stub.GsExtension;
import com.getui.gs.sdk.log.GsLogger;

final class CidReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("gicid")) {
            String gicid = intent.getStringExtra("gicid");
            GsExtension gsExtension = new GsExtension();
            gsExtension.onCreate(context, AnalyticsFacade.appId, gicid);
        } else {
            GsLogger.info("gcmanager receive ,but gicid is null");
        }
        // Unregisters after the first broadcast of any kind, so a delivery without gicid also ends
        // listening for good.
        context.unregisterReceiver(this);
    }
}
