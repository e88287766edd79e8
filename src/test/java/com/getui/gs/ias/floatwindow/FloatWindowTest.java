/*
 * Robolectric tests for the floating picker button: showing it with or without the overlay
 * permission, dragging it onto views to define elements, double tapping to define the page, and
 * building view paths. Each test starts from PickActivity with the SDK running and the FloatWindow
 * singleton reset. Touches go straight to the button's dispatchTouchEvent at screen coordinates.
 * Results are read from the button, window.selectedView, ContextHolder, the intents of started
 * activities and the latest toast.
 */
package com.getui.gs.ias.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.getui.gs.ias.activity.PageActivity;
import com.getui.gs.ias.b.c.ConfigElement;
import com.getui.gs.ias.core.AnalyticsSdkTest;
import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.sdk.AnalyticsFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    /**
     * A page that starts the SDK, as README's example does, with a clickable group holding a
     * smaller button, a second button and a list.
     */
    public static class PickActivity extends Activity {
        /**
         * Kept as fields so tests can find the views they drag onto and build paths for.
         */
        Button small, other;
        ListView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AnalyticsFacade.startSdk(this);
            // Layout: a 300x150 clickable FrameLayout holding a 100x60 button, then a 300x60
            // button, then a 300x200 list with three rows.
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout group = new FrameLayout(this);
            group.setClickable(true);
            small = new Button(this);
            group.addView(small, new FrameLayout.LayoutParams(100, 60));
            layout.addView(group, new LinearLayout.LayoutParams(300, 150));
            other = new Button(this);
            layout.addView(other, new LinearLayout.LayoutParams(300, 60));
            list = new ListView(this);
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"x", "y", "z"}));
            layout.addView(list, new LinearLayout.LayoutParams(300, 200));
            setContentView(layout);
        }
    }

    private final List<String> heard = new ArrayList<>();
    private PickActivity activity;
    private FloatWindow window;

    @Before
    public void setUp() throws Exception {
        // The singleton is reset by reflection, so each test gets a fresh FloatWindow.
        Field instance = FloatWindow.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clears static state left by earlier tests: waiting permission callbacks, defined
        // elements and pages, and the tracked activity.
        FloatActivity.pendingCallbacks = null;
        ContextHolder.elements.clear();
        ContextHolder.pages.clear();
        ContextHolder.activityRef = null;
        // The host gives the resumed activity's window the focus that picking asks for.
        activity = Robolectric.buildActivity(PickActivity.class).setup().windowFocusChanged(true).get();
        // Runs the core service that the activity's startSdk asked for.
        AnalyticsSdkTest.runCore(activity);
        window = FloatWindow.getInstance();
    }

    private void initialize() {
        window.initialize(new FloatWindowListener() {
            @Override public void onTouchEnd() { heard.add("end"); }
            @Override public void onDrag() { heard.add("drag"); }
        });
        // Runs the work initialize posted to the main thread, so the button is attached or the
        // dialog is shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ResultCallback recorder(List<String> results) {
        return new ResultCallback() {
            @Override public void onSuccess() { results.add("success"); }
            @Override public void onFail() { results.add("fail"); }
        };
    }

    @Test
    public void withPermissionTheButtonShowsAtOnce() {
        ShadowSettings.setCanDrawOverlays(true);
        initialize();

        assertTrue(window.floatButton.isAttachedToWindow());
        assertEquals(View.VISIBLE, window.floatButton.getVisibility());
    }

    /** Grants or refuses the permission on the settings screen that the dialog leads to. */
    private void answerPermissionDialog(boolean grant) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // After the positive button, FloatActivity is started first, and FloatActivity then starts
        // the overlay settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent floatIntent = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The settings intent appears only after FloatActivity has been set up.
        FloatActivity floatActivity = Robolectric.buildActivity(FloatActivity.class, floatIntent).setup().get();
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        ShadowSettings.setCanDrawOverlays(grant);
        // Returning from settings makes FloatActivity check the permission again and finish.
        shadowOf(floatActivity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(floatActivity.isFinishing());
        // Idles for 500 ms to run the delayed work that follows the activity finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A system before API 25 that refuses the toast-type window, as some ROMs do. */
    @Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
    public static class ToastRefusingWindowManager extends ShadowWindowManagerImpl {
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Only the toast window type is refused; every other type is added normally.
            if (((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_TOAST) {
                throw new WindowManager.BadTokenException("permission denied for window type 2005");
            }
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = ToastRefusingWindowManager.class)
    public void beforeApi25ARefusedToastWindowFallsBackToThePermissionFlow() {
        ShadowSettings.setCanDrawOverlays(true);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is restored in the finally block to keep other tests on
        // the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            initialize();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertTrue(window.floatButton.isAttachedToWindow());
        // After the refusal the button ends up attached with the phone window type.
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE,
                ((WindowManager.LayoutParams) window.floatButton.getLayoutParams()).type);
    }

    @Test
    public void withoutPermissionTheDialogAndSettingsAnswerEveryWaitingCallback() {
        ShadowSettings.setCanDrawOverlays(false);
        List<String> results = new ArrayList<>();
        initialize();
        // The callback waits until the permission question is answered, and nothing is attached
        // yet.
        FloatActivity.runWithOverlayPermission(activity, recorder(results));
        assertFalse(window.floatButton.isAttachedToWindow());

        answerPermissionDialog(true);

        assertTrue(window.floatButton.isAttachedToWindow());
        // One grant attaches the button and answers the waiting callback exactly once.
        assertEquals("[success]", results.toString());
    }

    @Test
    public void aRefusedPermissionFailsEveryWaitingCallback() {
        ShadowSettings.setCanDrawOverlays(false);
        List<String> results = new ArrayList<>();
        FloatActivity.runWithOverlayPermission(activity, recorder(results));
        // Both waiting requests are answered by a single dialog and settings round.
        FloatActivity.runWithOverlayPermission(activity, recorder(results));
        shadowOf(Looper.getMainLooper()).idle();

        answerPermissionDialog(false);
        // A refusal fails both waiting callbacks.
        assertEquals("[fail, fail]", results.toString());

        // The next request asks again.
        FloatActivity.runWithOverlayPermission(activity, recorder(results));
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissionDialog(true);
        // Only one new result follows, so the callbacks answered by the refusal are not called
        // again.
        assertEquals("[fail, fail, success]", results.toString());
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0, and x and y are used as screen
        // coordinates.
        window.floatButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Presses away from the button, moves onto the centre of target and releases there. */
    private void drag(View target) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        touch(MotionEvent.ACTION_DOWN, 250, 420);
        // Example: for the 100x60 small button at screen position (x, y), the finger ends at (x +
        // 50, y + 30).
        touch(MotionEvent.ACTION_MOVE, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f);
        // The view under the finger is picked during the move, before the finger is released.
        assertEquals(target, window.selectedView);
        touch(MotionEvent.ACTION_UP, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f);
    }

    private void doubleTap() {
        // Two down-up pairs at the same point, both with event time 0.
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, 250, 420);
            touch(MotionEvent.ACTION_UP, 250, 420);
        }
    }

    private Intent nextStarted() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Opens the PageActivity that intent starts and saves it under name. */
    private ActivityController<PageActivity> save(Intent intent, String name) {
        // Checks that the intent opens PageActivity, then creates it without starting or resuming
        // it.
        assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PageActivity> page = Robolectric.buildActivity(PageActivity.class, intent).create();
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(1)).setText(name);
        layout.getChildAt(2).performClick();
        return page;
    }

    @Test
    public void draggingOntoAViewDefinesTheSmallestClickableOneAndRefusesItThen() {
        ShadowSettings.setCanDrawOverlays(true);
        initialize();

        drag(activity.small);
        // A drag reports drag during the move and end on release.
        assertEquals("[drag, end]", heard.toString());
        Intent intent = nextStarted();
        // The type extra is 0 after a drag, and the double tap test below gets 1.
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals(ViewPath.getPath(activity.small), ContextHolder.selectedPath);
        // A non-blank name saves the definition and finishes the page.
        assertTrue(save(intent, "buy").get().isFinishing());
        ConfigElement element = (ConfigElement) ContextHolder.elements.get(0);
        // The saved element holds the name, the page's class name and the dragged view's path.
        assertEquals("buy " + PickActivity.class.getName() + " " + ContextHolder.selectedPath,
                element.getName() + " " + element.getPage() + " " + element.getPath());

        drag(activity.small);
        // An element that is already defined opens nothing, and a toast names its existing
        // definition.
        assertNull(nextStarted());
        assertEquals("该元素已被定义为\"buy\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachMoveHighlightsWhatIsUnderTheFingerThen() {
        ShadowSettings.setCanDrawOverlays(true);
        initialize();
        View card = (View) activity.small.getParent();
        int[] at = new int[2];
        card.getLocationOnScreen(at);

        touch(MotionEvent.ACTION_DOWN, 250, 420);
        // At (+50, +30) inside the card the finger is on the small button, the smallest clickable
        // view there.
        touch(MotionEvent.ACTION_MOVE, at[0] + 50, at[1] + 30);
        touch(MotionEvent.ACTION_MOVE, at[0] + 51, at[1] + 30);
        assertEquals(activity.small, window.selectedView);
        // At (+200, +100) the finger is outside the 100x60 button but inside the 300x150 card, so
        // the card is picked.
        touch(MotionEvent.ACTION_MOVE, at[0] + 200, at[1] + 100);
        assertEquals(card, window.selectedView);
        touch(MotionEvent.ACTION_UP, at[0] + 200, at[1] + 100);
        // Release keeps the path of the last highlighted view.
        assertEquals(ViewPath.getPath(card), ContextHolder.selectedPath);
    }

    @Test
    public void aDoubleTapDefinesThePageOnceAndNeedsTheNetwork() {
        ShadowSettings.setCanDrawOverlays(true);
        initialize();

        doubleTap();
        // The button is hidden while the page is being defined.
        assertEquals(View.INVISIBLE, window.floatButton.getVisibility());
        Intent intent = nextStarted();
        assertEquals(1, intent.getIntExtra("type", -1));
        // A blank name keeps the page open and shows a toast asking for a name.
        assertFalse(save(intent, " ").get().isFinishing());
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        // Destroying the saved page brings the button back.
        save(intent, "home").destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, window.floatButton.getVisibility());
        assertEquals(PickActivity.class.getName(), ((ConfigElement) ContextHolder.pages.get(0)).getPage());

        doubleTap();
        assertNull(nextStarted());
        // A page that is already defined is refused, with a toast naming its definition.
        assertEquals("该页面已被定义为\"home\"", ShadowToast.getTextOfLatestToast());

        ContextHolder.pages.clear();
        // With no active network, a new page definition is refused with a failure toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        doubleTap();
        assertNull(nextStarted());
        assertEquals("操作失败，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewPathsTellSiblingsApartAndIndexListItems() {
        String small = ViewPath.getPath(activity.small);
        String other = ViewPath.getPath(activity.other);

        // Each path segment is the class name and the view's index in its parent, counting
        // siblings of every class.
        assertTrue(small, small.endsWith("/LinearLayout[0]/FrameLayout[0]/Button[0]"));
        assertTrue(other, other.endsWith("/LinearLayout[0]/Button[1]"));
        // Repeated calls for the same view give the same path.
        assertEquals(small, ViewPath.getPath(activity.small));
        // The list is child 2 of its layout, hence ListView[2], and each row is marked by its
        // position as itemIndex.
        assertTrue(ViewPath.getPath(activity.list.getChildAt(1)).endsWith("/ListView[2]/itemIndex[1]"));
    }

    @Test
    public void showAndHideActOnlyOnceTheSdkIsEnabled() {
        ShadowSettings.setCanDrawOverlays(true);
        initialize();

        window.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, window.floatButton.getVisibility());
        window.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, window.floatButton.getVisibility());

        // Once the SDK is disabled, hide does nothing and the button stays visible.
        ContextHolder.enabled = false;
        window.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, window.floatButton.getVisibility());
    }
}
