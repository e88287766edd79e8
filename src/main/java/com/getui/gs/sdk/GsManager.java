/*
 * Each instance method forwards to one static AnalyticsFacade call. onEvent goes to beginEvent or
 * beginEventWithJson, and setProfile to trackProfile. onBeginEvent and onEndEvent use the
 * WithProperties calls, passing null when no properties are given.
 */
package com.getui.gs.sdk;

import org.json.JSONObject;

/**
 * The instance face of AnalyticsFacade, for WebViewBridge.
 */
public class GsManager {
    /**
     * An eager singleton with no state of its own.
     */
    private static final GsManager INSTANCE = new GsManager();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId) {
        AnalyticsFacade.beginEvent(eventId);
    }

    public void onEvent(String eventId, JSONObject properties) {
        AnalyticsFacade.beginEventWithJson(eventId, properties);
    }

    public void onBeginEvent(String eventId) {
        AnalyticsFacade.beginEventWithProperties(eventId, null);
    }

    public void onBeginEvent(String eventId, JSONObject properties) {
        AnalyticsFacade.beginEventWithProperties(eventId, properties);
    }

    public void onEndEvent(String eventId) {
        AnalyticsFacade.endEventWithProperties(eventId, null);
    }

    public void onEndEvent(String eventId, JSONObject properties) {
        AnalyticsFacade.endEventWithProperties(eventId, properties);
    }

    public void setProfile(JSONObject profile) {
        AnalyticsFacade.trackProfile(profile);
    }
}
