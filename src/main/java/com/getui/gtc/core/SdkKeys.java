/*
 * Holds the names of manifest meta-data keys; each constant's value is the key string itself.
 */
package com.getui.gtc.core;

/**
 * Meta-data keys read from the app's manifest.
 */
public class SdkKeys {
    public static final String GTC_APPID = "GTC_APPID";
}
