/*
 * Background start-up task queued by GsExtension.onCreate: it registers GsExtension.class with
 * GtcEventBus, logs the app id and then initializes EventManager, logging any failure instead of
 * throwing.
 */
package com.getui.gs.ias.stub;

import com.getui.gs.ias.core.EventManager;
import com.getui.gs.ias.util.Logger;
import com.getui.gtc.GtcEventBus;

/**
 * 初始化sdk
 */
class InitRunnable implements Runnable {
    final GsExtension extension;
    final String appId;

    InitRunnable(GsExtension extension, String appId) {
        this.extension = extension;
        this.appId = appId;
    }

    @Override
    public void run() {
        try {
            GtcEventBus.register(GsExtension.class);

            Logger.info("gssdk init success,sdk verison is GS-IAS-2.2.8.0 , appid is " + appId);

            // This still runs if registration failed, because GtcEventBus.register swallows its
            // own errors.
            EventManager.getInstance().init();

        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
