/*
 * A process-wide singleton holding the Context that InitTask and ConfigUtils read, so it must be
 * set before either of them runs.
 */
package com.getui.gtc.core;

import android.content.Context;

public class GtcCore {
    private static final GtcCore INSTANCE = new GtcCore();

    public Context context;

    public static GtcCore getInstance() {
        return INSTANCE;
    }
}
