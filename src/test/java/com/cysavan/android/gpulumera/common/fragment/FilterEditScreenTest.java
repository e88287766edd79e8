/*
 * Robolectric tests for the filter edit screen. Each test opens ActivityEdit in normal or ex mode,
 * takes its first fragment as FragmentFilterEdit, acts through taps, long presses, seekbars or
 * back presses, and checks views, filter state and render counts. The helpers share the
 * controller, activity and fragment fields, so open or shown must run before view, filter, tile or
 * tap. Actions are followed by settle, so animations finish before translations are read.
 */
package com.cysavan.android.gpulumera.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.android.gpulumera.R;
import com.cysavan.android.gpulumera.common.Constants;
import com.cysavan.android.gpulumera.edit.ActivityEdit;
import com.cysavan.android.gpulumera.edit.FragmentFilterEdit;
import com.cysavan.android.gpulumera.ui.FilterDownDialog;
import com.jpbrothers.android.filter.core.gl.base.GLFilter;
import com.jpbrothers.android.filter.model.FilterItem;
import com.jpbrothers.base.ui.StartPointSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FilterEditScreenTest {
    private ActivityController<ActivityEdit> controller;
    private ActivityEdit activity;
    private FragmentFilterEdit fragment;

    /**
     * Each call builds a new activity, and the previous controller is not destroyed.
     */
    private void open(boolean exMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEdit.class)
                .putExtra(ActivityEdit.EXTRA_EX_MODE, exMode);
        controller = Robolectric.buildActivity(ActivityEdit.class, intent).setup();
        shown();
    }

    /** Takes the controller's activity and its fragment as they are now shown. */
    private void shown() {
        activity = controller.get();
        // Assumes the edit fragment is the first fragment the support fragment manager lists.
        fragment = (FragmentFilterEdit) activity.getSupportFragmentManager().getFragments().get(0);
        settle();
    }

    /** Lets the layout passes and running animations finish. */
    private static void settle() {
        // Advances the main looper's clock by three seconds, running posted and delayed work that
        // falls within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    private FilterItem filter(int position) {
        return fragment.getFilterAdapter().items.get(position);
    }

    private View tile(int position) {
        RecyclerView list = view(R.id.rv_filter);
        // Only laid-out tiles have view holders, so an off-screen position gives null and then a
        // NullPointerException; the tests use positions 0 to 4, which are laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        tile(position).performClick();
        settle();
    }

    /** How far the seekbar panel is pushed down: all of it when hidden, the strength bar for beauty only. */
    private float panelDrop() {
        return view(R.id.ly_seekbars).getTranslationY();
    }

    @Test
    public void theScreenOpensInNormalAndExMode() {
        open(false);
        // In normal mode the half-open list height adds the bottom bar height, and the bottom
        // spacer has no margin.
        assertEquals(Constants.filterListHeight + Constants.bottomBarHeight, fragment.halfListHeight);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) view(R.id.v_bottom_dummy).getLayoutParams()).bottomMargin);
        assertEquals(5, ((RecyclerView) view(R.id.rv_filter)).getChildCount());

        open(true);
        // Pass 0 checks the first creation, and pass 1 checks the state after one recreation.
        for (int pass = 0; pass < 2; pass++) {
            assertEquals(R.layout.fragment_filter_ex, fragment.getLayoutRes());
            // Ex mode subtracts the bar height instead and raises the spacer by the bar height.
            assertEquals(Constants.filterListHeight - Constants.bottomBarHeight, fragment.halfListHeight);
            assertEquals(Constants.bottomBarHeight,
                    ((ViewGroup.MarginLayoutParams) view(R.id.v_bottom_dummy).getLayoutParams()).bottomMargin);
            // A rotation recreates the screen in the same mode.
            controller.recreate();
            shown();
        }
    }

    @Test
    public void theBeautyBarTurnsBeautyOffAtZeroAndMapsOtherValues() {
        open(false);
        StartPointSeekBar bar = view(R.id.sb_beauty);
        GLFilter beauty = fragment.getBeautyFilter();
        int renders = fragment.getFilterManager().getRenderRequests();

        // A bar value of 40 becomes a strength of 0.4, so the value is divided by 100.
        bar.setValue(40, true);
        assertTrue(beauty.isEnabled());
        assertEquals(0.4f, beauty.getStrength(), 0.0001f);
        bar.setValue(0, true);
        assertFalse(beauty.isEnabled());
        // Each bar change sends one render request: one for 40 and one for 0.
        assertEquals(renders + 2, fragment.getFilterManager().getRenderRequests());
    }

    @Test
    public void theStrengthBarSetsTheCurrentFiltersStrength() {
        open(false);
        // The first tap applies filter 2, and the second tap, on the filter that is now current,
        // opens its seekbar panel.
        tap(2);
        tap(2);
        int renders = fragment.getFilterManager().getRenderRequests();

        ((StartPointSeekBar) view(R.id.sb_strength)).setValue(30, true);
        assertEquals(0.3f, filter(2).getStrength(), 0.0001f);
        // Only the current filter changes; filter 1 keeps its full strength of 1.
        assertEquals(1f, filter(1).getStrength(), 0f);
        assertEquals(renders + 1, fragment.getFilterManager().getRenderRequests());
    }

    @Test
    public void tappingAppliesAnotherFilterAndSelectsTheCurrentOne() {
        open(false);
        TextView label = view(R.id.tv_filter_label);
        TextView sub = view(R.id.tv_filter_label_sub);
        View random = view(R.id.btn_random);

        tap(2);
        assertSame(filter(2), fragment.getFilterManager().getCurrentFilter());
        assertEquals("Candy", label.getText().toString());
        assertEquals("(Pink)", sub.getText().toString());
        // Tapping the filter that is already current raises the whole panel and hides the random
        // button.
        tap(2);
        assertEquals(0f, panelDrop(), 0f);
        assertEquals(View.GONE, random.getVisibility());

        tap(4);
        // Applying another filter lowers the panel again, and filter 4 shows no subtitle.
        assertTrue(panelDrop() > 0);
        assertEquals(View.VISIBLE, random.getVisibility());
        assertEquals(View.GONE, sub.getVisibility());

        tap(1);
        tap(1);
        // Filter 1's panel drops by exactly the strength bar's height, so only the beauty bar
        // stays in view.
        assertEquals(view(R.id.sb_strength).getHeight(), panelDrop(), 0f);

        tap(3);
        tap(3);
        // Filter 3 leaves the panel lower than the strength bar's height.
        assertTrue(panelDrop() > view(R.id.sb_strength).getHeight());
    }

    @Test
    public void aLongPressFlipsTheFavouriteAndSaysSo() {
        open(false);
        TextView favor = view(R.id.tv_filter_favor);

        // Each long press toggles the favourite flag and changes the text that is shown.
        tile(2).performLongClick();
        assertTrue(filter(2).isFavorite());
        assertEquals("Hello, ", favor.getText().toString());
        tile(2).performLongClick();
        assertFalse(filter(2).isFavorite());
        assertEquals("Bye, ", favor.getText().toString());
    }

    @Test
    public void aLockedFilterShowsTheLockDownButtonWhichOpensTheDialog() {
        open(false);
        View lockDown = view(R.id.ly_lock_down);
        assertFalse(lockDown.isShown());

        tap(3);
        // The lock button appears for filter 3, and the filter is still locked after the dialog
        // opens.
        assertTrue(lockDown.isShown());
        lockDown.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FilterDownDialog);
        assertTrue(dialog.isShowing());
        assertTrue(filter(3).isLocked());

        tap(4);
        assertFalse(lockDown.isShown());
    }

    @Test
    public void theRandomButtonAppliesAnotherFilter() {
        open(false);
        GLFilter before = fragment.getFilterManager().getCurrentFilter();

        view(R.id.btn_random).performClick();
        settle();
        FilterItem now = (FilterItem) fragment.getFilterManager().getCurrentFilter();
        // Also checks that the label shows the new filter's name and that the panel is lowered.
        assertNotEquals(before, now);
        assertEquals(now.getName(), ((TextView) view(R.id.tv_filter_label)).getText().toString());
        assertTrue(panelDrop() > 0);
    }

    @Test
    public void backClosesThePanelThenTheListThenDismisses() {
        open(false);
        tap(0);
        // One tap on filter 0 raises its panel fully.
        assertEquals(0f, panelDrop(), 0f);

        // The first back press lowers the seekbar panel but leaves the filter list in place.
        activity.onBackPressed();
        settle();
        assertTrue(panelDrop() > 0);
        assertEquals(0f, view(R.id.ly_filter_panel).getTranslationY(), 0f);
        activity.onBackPressed();
        settle();
        // The second back press moves the list down by halfListHeight.
        assertEquals(fragment.halfListHeight, view(R.id.ly_filter_panel).getTranslationY(), 0f);
        activity.onBackPressed();
        // The third back press removes the fragment without finishing the activity.
        assertFalse(fragment.isAdded());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void detachTellsTheDismissListenerAndRemoveRemoves() {
        open(false);
        final boolean[] dismissed = {false};
        fragment.setOnDismissListener(() -> dismissed[0] = true);

        // detachFragment only notifies the listener; the fragment stays added until removeFragment
        // is called.
        fragment.detachFragment();
        assertTrue(dismissed[0]);
        assertTrue(fragment.isAdded());
        fragment.removeFragment();
        assertFalse(fragment.isAdded());
    }

    @Test
    public void refreshAdapterReloadsTheListFromTheSource() {
        open(false);
        RecyclerView list = view(R.id.rv_filter);
        fragment.getFilterAdapter().items.clear();
        fragment.getFilterAdapter().notifyDataSetChanged();
        settle();
        // Clearing the adapter's items and notifying leaves no tiles, and refreshAdapter then
        // fills in five again.
        assertEquals(0, list.getChildCount());

        fragment.refreshAdapter();
        settle();
        assertEquals(5, list.getChildCount());
    }
}
