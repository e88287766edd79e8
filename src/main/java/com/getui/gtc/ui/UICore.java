/*
 * Keeps one UI per live Activity: the first onActivityStart creates it from a class name in the
 * intent, every later callback forwards to it, and onActivityDestroy drops it. The map is the only
 * shared state, and it is a plain HashMap with no locking, so every call must come from one
 * thread, as activity callbacks do on the main thread.
 */
package com.getui.gtc.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the UI that GtcActivity's starting intent names, by class name in the extra EXTRA_UI, and
 * forwards each of the activity's callbacks to it. With no UI named the activity stays empty and
 * the defaults are returned.
 */
public class UICore {
    public static final String EXTRA_UI = "gtc_ui";
    private static final String TAG = "UICore";
    private static final UICore INSTANCE = new UICore();

    /**
     * Keys are Activity instances, and each activity stays referenced here until onActivityDestroy
     * is called for it.
     */
    private final Map<Activity, UI> uis = new HashMap<>();

    public static UICore getInstance() {
        return INSTANCE;
    }

    /**
     * A screen run inside GtcActivity. It needs a public no-argument constructor.
     */
    public interface UI {
        void onActivityStart(Activity activity, Intent intent);

        void onActivityRestart(Activity activity);

        void onActivityResume(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityStop(Activity activity);

        void onActivityDestroy(Activity activity);

        void onActivityNewIntent(Activity activity, Intent intent);

        void onActivityConfigurationChanged(Activity activity, Configuration newConfig);

        boolean onActivityCreateOptionsMenu(Activity activity, Menu menu);

        boolean onActivityKeyDown(Activity activity, int keyCode, KeyEvent event);

        void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    }

    public void onActivityStart(Activity activity, Intent intent) {
        // A UI already stored for this activity is reused, so a later onActivityStart keeps the
        // first UI and ignores the intent's extra.
        UI ui = uis.get(activity);
        if (ui == null) {
            // A null intent or a missing extra stores nothing, so every later callback for this
            // activity does nothing.
            String name = intent == null ? null : intent.getStringExtra(EXTRA_UI);
            if (name == null) {
                return;
            }
            try {
                // The class must have a public no-argument constructor; a class that does not
                // implement UI fails the cast, and the catch below handles that case too.
                ui = (UI) Class.forName(name).newInstance();
            } catch (Exception e) {
                // Nothing is stored on failure, so the next onActivityStart tries again with
                // whatever intent it is given.
                Log.e(TAG, "cannot create " + name, e);
                return;
            }
            // The UI is stored only after it has been created and cast successfully.
            uis.put(activity, ui);
        }
        ui.onActivityStart(activity, intent);
    }

    public void onActivityRestart(Activity activity) {
        UI ui = uis.get(activity);
        if (ui != null) ui.onActivityRestart(activity);
    }

    public void onActivityResume(Activity activity) {
        UI ui = uis.get(activity);
        if (ui != null) ui.onActivityResume(activity);
    }

    public void onActivityPause(Activity activity) {
        UI ui = uis.get(activity);
        if (ui != null) ui.onActivityPause(activity);
    }

    public void onActivityStop(Activity activity) {
        UI ui = uis.get(activity);
        if (ui != null) ui.onActivityStop(activity);
    }

    public void onActivityDestroy(Activity activity) {
        // remove fetches and drops the entry in one step, so the UI receives destroy once and no
        // callbacks after it.
        UI ui = uis.remove(activity);
        if (ui != null) ui.onActivityDestroy(activity);
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
        // A new intent is passed to the existing UI; it never creates or replaces a UI, even when
        // its extra names another class.
        UI ui = uis.get(activity);
        if (ui != null) ui.onActivityNewIntent(activity, intent);
    }

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        UI ui = uis.get(activity);
        if (ui != null) ui.onActivityConfigurationChanged(activity, newConfig);
    }

    public boolean onActivityCreateOptionsMenu(Activity activity, Menu menu) {
        UI ui = uis.get(activity);
        // Returns false without calling anything when no UI is stored; otherwise it returns
        // whatever the UI returns.
        return ui != null && ui.onActivityCreateOptionsMenu(activity, menu);
    }

    public boolean onActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
        UI ui = uis.get(activity);
        // Same rule: false when no UI is stored, otherwise the UI's answer.
        return ui != null && ui.onActivityKeyDown(activity, keyCode, event);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        UI ui = uis.get(activity);
        if (ui != null) ui.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
