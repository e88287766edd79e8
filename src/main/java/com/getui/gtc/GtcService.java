/*
 * A service that calls GtcManager.init with itself when it is created. Because onBind returns
 * null, it works only when started, never when bound.
 */
package com.getui.gtc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Starts the core when the service is created.
 */
public class GtcService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        GtcManager.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
