/*
 * Public static API for tracking. startSdk reads the app id, tracks activities and starts
 * GtcService. The event methods each build an Event stamped with the current time and pass it to
 * GsExtension.setEvent. Begin events carry type 13 and a begin time, profile updates carry type
 * 14, and end events carry type 15 with an end time. The app id read here is shared with
 * CidReceiver, which finishes initialization once a cid arrives.
 */
package com.getui.gs.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.getui.gs.ias.core.EventManager;
import com.getui.gs.ias.entities.Event;
import com.getui.gs.ias.stub.GsExtension;
import com.getui.gs.sdk.log.GsLogger;
import com.getui.gtc.GtcService;

import org.json.JSONObject;

/**
 * 事件统计门面
 */
public class AnalyticsFacade {

    /**
     * Set by registerAppIdReceiver from the GS_APPID meta-data and read later by CidReceiver; it
     * keeps its previous value when the manifest supplies no meta-data bundle.
     */
    static String appId = null;

    /**
     * 开启SDK
     */
    public static void startSdk(Context activity) {
        // A null context returns quietly; any later failure is logged rather than thrown to the
        // caller.
        if (activity == null) return;
        try {
            registerAppIdReceiver(activity);
            EventManager.getInstance().trackActivities(activity);
            Intent startServiceIntent = new Intent();
            startServiceIntent.setClass(activity, GtcService.class);
            activity.startService(startServiceIntent);
        } catch (Throwable e) {
            GsLogger.error(e);
        }
    }

    /**
     * Records only the event id and begin time; any exception from building or submitting the
     * event is logged and ignored.
     */
    public static void beginEvent(String event) {
        try {
            Event myEvent = new Event();
            myEvent.setEventId(event);
            myEvent.setBeginTime(System.currentTimeMillis());
            myEvent.setType(13);
            GsExtension.setEvent(myEvent);
        }catch (Exception ex){
            GsLogger.log(ex);
        }
    }
    public static void beginEventWithProperties(String event, JSONObject jsonObject) {
        try {
            Event myEvent = new Event();
            myEvent.setEventId(event);
            myEvent.setBeginTime(System.currentTimeMillis());
            myEvent.setJsonObject(jsonObject);
            myEvent.setType(13);
            GsExtension.setEvent(myEvent);
        }catch (Exception ex){
            GsLogger.log(ex);
        }
    }
    public static void trackProfile(JSONObject profile) {
        try {
            Event myEvent = new Event();
            myEvent.setJsonObject(profile);
            myEvent.setBeginTime(System.currentTimeMillis());
            myEvent.setType(14);
            GsExtension.setEvent(myEvent);
        }catch (Exception ex){
            GsLogger.log(ex);
        }
    }
    public static void endEventWithProperties(String event, JSONObject prop) {
        try {
            Event myEvent = new Event();
            myEvent.setEventId(event);
            myEvent.setJsonObject(prop);
            myEvent.setEndTime(System.currentTimeMillis());
            myEvent.setType(15);
            GsExtension.setEvent(myEvent);
        }catch (Exception ex){
            GsLogger.log(ex);
        }
    }

    /**
     * Builds the same type-13 event as beginEventWithProperties; only the setter order differs.
     */
    public static void beginEventWithJson(String event, JSONObject jsonObject) {
        try {
            Event myEvent = new Event();
            myEvent.setEventId(event);
            myEvent.setJsonObject(jsonObject);
            myEvent.setBeginTime(System.currentTimeMillis());
            myEvent.setType(13);
            GsExtension.setEvent(myEvent);
        }catch (Exception ex){
            GsLogger.log(ex);
        }
    }

    /**
     * 读取GS_APPID并注册接收gicid的广播
     */
    private static void registerAppIdReceiver(Context context) {

        try {


            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    appId = appInfo.metaData.getString("GS_APPID");
                }
            }
            // Without an app id the receiver is never registered, so CidReceiver never runs and
            // GsExtension.onCreate is never reached from this path.
            if (TextUtils.isEmpty(appId)) {
                GsLogger.info("gc sdk init fail,because appid is null");
                return;
            }
            GsLogger.info("gc sdk init registerReciver ,appid : " + appId);
            String pacName = context.getPackageName();
            IntentFilter intentFilter = new IntentFilter();
            // The action is the app's own package name, so only broadcasts sent with exactly that
            // action string reach CidReceiver.
            intentFilter.addAction(pacName);
            context.registerReceiver(new CidReceiver(), intentFilter);

        } catch (Exception e) {

            GsLogger.error(e);

        }
    }

}
