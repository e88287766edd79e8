/*
 * Holds a shared Context and an initialization flag as public static fields.
 */
package com.getui.gs.sdk.webbridge;

import android.content.Context;

public class BridgeState {
    public static Context context;
    public static boolean initialized = false;
}
