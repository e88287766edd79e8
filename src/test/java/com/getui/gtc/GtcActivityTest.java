/*
 * Robolectric tests that GtcActivity hands its lifecycle, key, menu, configuration and permission
 * callbacks to the UICore.UI class named in its launch intent under UICore.EXTRA_UI, and that it
 * gives its default results when no class is named. RecordingUI adds one tag per callback to the
 * shared static calls list, and each test clears that list first. The first test compares the tags
 * as sets, so it checks which callbacks arrived but not their order or how often each fired.
 */
package com.getui.gtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Menu;

import com.getui.gtc.ui.UICore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class GtcActivityTest {
    /**
     * Static because the test never holds the RecordingUI instance and only passes its class name,
     * so the callbacks can report only through shared state; the list outlives each test, hence
     * the clear() calls.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Public and static with the implicit no-argument constructor, since only its name reaches the
     * activity; a non-static inner class could not be created without an enclosing test instance.
     */
    public static class RecordingUI implements UICore.UI {
        public void onActivityStart(Activity a, Intent i) { calls.add("start"); }
        public void onActivityRestart(Activity a) { calls.add("restart"); }
        public void onActivityResume(Activity a) { calls.add("resume"); }
        public void onActivityPause(Activity a) { calls.add("pause"); }
        public void onActivityStop(Activity a) { calls.add("stop"); }
        public void onActivityDestroy(Activity a) { calls.add("destroy"); }
        public void onActivityNewIntent(Activity a, Intent i) { calls.add("newIntent"); }
        public void onActivityConfigurationChanged(Activity a, Configuration c) { calls.add("config"); }
        /**
         * Returning true lets the test tell the UI's answer apart from the activity's own result,
         * which the second test shows is false.
         */
        public boolean onActivityCreateOptionsMenu(Activity a, Menu m) { calls.add("menu"); return true; }
        /**
         * The key code goes into the tag, so KeyEvent.KEYCODE_A (29) records "key29".
         */
        public boolean onActivityKeyDown(Activity a, int code, KeyEvent e) { calls.add("key" + code); return true; }
        public void onRequestPermissionsResult(Activity a, int code, String[] p, int[] r) { calls.add("permissions"); }
    }

    @Test
    public void theNamedUiReceivesEveryCallback() {
        calls.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GtcActivity.class)
                .putExtra(UICore.EXTRA_UI, RecordingUI.class.getName());
        // setup() runs create, start and resume, which produce the "start" and "resume" tags
        // before any direct call below.
        ActivityController<GtcActivity> controller = Robolectric.buildActivity(GtcActivity.class, intent).setup();
        GtcActivity activity = controller.get();

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // A null Menu is passed; RecordingUI ignores its argument and records "menu".
        assertTrue(activity.onCreateOptionsMenu(null));
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Drives the remaining lifecycle in order, with an empty Intent for the new-intent step.
        controller.pause().stop().restart().newIntent(new Intent()).destroy();

        // Both sides are TreeSets, so a missing or unexpected tag fails, but a callback that fires
        // twice or out of order still passes.
        assertEquals(new TreeSet<>(Arrays.asList("start", "resume", "key29", "menu", "config", "permissions",
                "pause", "stop", "restart", "newIntent", "destroy")), new TreeSet<>(calls));
    }

    @Test
    public void withoutAUiTheActivityOpensWithTheDefaults() {
        calls.clear();
        GtcActivity activity = Robolectric.buildActivity(GtcActivity.class).setup().get();

        // With no UI named, onKeyDown and onCreateOptionsMenu both give false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(activity.onCreateOptionsMenu(null));
        // An empty list shows that neither setup's lifecycle callbacks nor the calls above reached
        // any RecordingUI.
        assertTrue(calls.isEmpty());
    }
}
