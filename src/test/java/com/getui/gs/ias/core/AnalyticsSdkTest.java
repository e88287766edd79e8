/*
 * Robolectric tests for the analytics SDK: they start it from an activity, run the core service it
 * requests, and check the static ContextHolder state and the events queued in EventManager.
 * startSdk and runCore are public static so other tests can start the SDK the same way. recorded
 * flattens the queue into one string, so a whole sequence of calls is checked with one assertion.
 */
package com.getui.gs.ias.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.getui.gs.ias.entities.Event;
import com.getui.gs.sdk.AnalyticsFacade;
import com.getui.gs.sdk.webbridge.WebViewBridge;
import com.getui.gtc.GtcService;
import com.getui.gtc.GtcServiceTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSdkTest {

    @Before
    public void clear() {
        // ContextHolder and the EventManager queue are static, so each test is reset to start
        // disabled with an empty queue.
        ContextHolder.enabled = false;
        EventManager.getInstance().queue.clear();
    }

    /** Starts the SDK from an activity as an app does, with the core's service run as the host runs it. */
    public static void startSdk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AnalyticsFacade.startSdk asks the activity to start GtcService, and Robolectric does not
        // run a started service by itself, so runCore creates it.
        AnalyticsFacade.startSdk(activity);
        runCore(activity);
    }

    /** Runs the core's service that startSdk asked activity for, as the host runs it. */
    public static void runCore(Activity activity) throws Exception {
        // getNextStartedService consumes the intent that was sent, so each runCore call needs its
        // own pending start request.
        Robolectric.buildService(GtcService.class, shadowOf(activity).getNextStartedService()).create();
        GtcServiceTest.drainCore();
    }

    private static String recorded() {
        StringBuilder out = new StringBuilder();
        for (Event e : EventManager.getInstance().queue) {
            // Each event becomes its type, id, JSON and begin or end markers, for example 13 a
            // null begin;
            out.append(e.getType()).append(' ').append(e.getEventId()).append(' ').append(e.getJsonObject())
                    .append(e.getBeginTime() > 0 ? " begin" : "").append(e.getEndTime() > 0 ? " end" : "").append(';');
        }
        return out.toString();
    }

    @Test
    public void startSdkEnablesTheSdkWhenTheGicidArrives() throws Exception {
        // A single call both starts the SDK and runs the core, after which the SDK must be
        // enabled, with appId taken from the manifest meta-data.
        startSdk();

        assertTrue(ContextHolder.enabled);
        assertEquals("gpulumera-app", ContextHolder.appId);
        assertNotNull(ContextHolder.cid);
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        // Once the SDK is enabled, a newly resumed activity becomes the tracked activity, and its
        // class name becomes the current page.
        assertSame(resumed, ContextHolder.activityRef.get());
        assertEquals(Activity.class.getName(), ContextHolder.currentPage);
    }

    @Test
    public void withoutGsAppIdTheSdkStaysOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Removes GS_APPID from the app's meta-data before starting, so startSdk finds no app id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("GS_APPID");
        startSdk();

        assertFalse(ContextHolder.enabled);
    }

    @Test
    public void eventsAreRecordedOnceEnabledAndWhenTheyCanBe() throws Exception {
        JSONObject props = new JSONObject().put("k", 1);
        // This call is made while the SDK is disabled, so it is not recorded.
        AnalyticsFacade.beginEvent("early");
        ContextHolder.enabled = true;
        AnalyticsFacade.beginEvent("a");
        AnalyticsFacade.beginEventWithJson("b", props);
        AnalyticsFacade.beginEventWithProperties("c", props);
        // Ending an event with null properties is recorded as an end entry with null JSON.
        AnalyticsFacade.endEventWithProperties("c", null);
        AnalyticsFacade.trackProfile(props);
        // The empty event id here and the null profile on the next line leave no entries, as the
        // expected string shows.
        AnalyticsFacade.beginEvent("");
        AnalyticsFacade.trackProfile(null);

        // Trace: a, b and c begin with their JSON, c ends, and the profile is recorded with a null
        // id and a begin marker.
        assertEquals("13 a null begin;13 b {\"k\":1} begin;13 c {\"k\":1} begin;15 c null end;14 null {\"k\":1} begin;",
                recorded());
    }

    private static boolean bridge(String function, String arguments) {
        // Builds a bridge URL: the geshuanalytics: prefix followed by JSON holding functionName
        // and an arguments array.
        return WebViewBridge.handleBridgeUrl(null,
                "geshuanalytics:{\"functionName\":\"" + function + "\",\"arguments\":" + arguments + "}");
    }

    @Test
    public void bridgeUrlsReachTheSdkAndOtherUrlsDoNot() {
        ContextHolder.enabled = true;
        // The arguments array holds the event id, followed by optional properties.
        assertTrue(bridge("onEventWithProperties", "[\"a\"]"));
        assertTrue(bridge("onEventWithProperties", "[\"b\",{\"k\":1}]"));
        assertTrue(bridge("onEventWithPropertiesBegin", "[\"c\"]"));
        assertTrue(bridge("onEventWithPropertiesBegin", "[\"d\",{\"k\":2}]"));
        assertTrue(bridge("onEventWithPropertiesEnd", "[\"c\"]"));
        assertTrue(bridge("onEventWithPropertiesEnd", "[\"d\",{\"k\":3}]"));
        assertTrue(bridge("setProfile", "[{\"k\":4}]"));
        // A URL without the prefix, or one whose body is not JSON, returns false and records
        // nothing.
        assertFalse(WebViewBridge.handleBridgeUrl(null, "https://example.com/geshuanalytics"));
        assertFalse(WebViewBridge.handleBridgeUrl(null, "geshuanalytics:not json"));

        // Each bridge call produces the same queue entries as the matching facade call.
        assertEquals("13 a null begin;13 b {\"k\":1} begin;13 c null begin;13 d {\"k\":2} begin;"
                + "15 c null end;15 d {\"k\":3} end;14 null {\"k\":4} begin;", recorded());
    }
}
