/*
 * A singleton that switches the SDK on through ContextHolder.enabled and keeps ContextHolder's
 * current activity and page up to date through one lifecycle callback per application. It appends
 * events to an in-memory list and logs each one. trackActivities and init are separate calls, and
 * addEvent checks neither.
 */
package com.getui.gs.ias.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.getui.gs.ias.entities.Event;
import com.getui.gs.ias.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Enables the SDK, follows the resumed activity and keeps the recorded events in memory. Nothing
 * is uploaded.
 */
public class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    /**
     * Only grows; written under this instance's lock in addEvent.
     */
    final List<Event> queue = new ArrayList<>();
    private Application trackedApplication;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    /** Follows the resumed activity from here on, so the activity starting the SDK is followed too. */
    public synchronized void trackActivities(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Identity check, so repeated calls for the same application register no second callback.
        if (application != trackedApplication) {
            trackedApplication = application;
            application.registerActivityLifecycleCallbacks(new ResumedActivityTracker());
        }
    }

    public void init() {
        // Only sets the flag; following activities needs trackActivities.
        ContextHolder.enabled = true;
    }

    public synchronized void addEvent(Event event) {
        queue.add(event);
        Logger.info("event type " + event.getType() + " id " + event.getEventId() + " json " + event.getJsonObject());
    }

    private static class ResumedActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // A weak reference, so a finished activity can still be collected.
            ContextHolder.activityRef = new WeakReference<>(activity);
            // The fully qualified class name; this also runs for the SDK's own activities such as
            // PageActivity.
            ContextHolder.currentPage = activity.getClass().getName();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
