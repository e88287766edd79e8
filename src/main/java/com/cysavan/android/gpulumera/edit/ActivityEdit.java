/*
 * Fills Constants from the display and dimens, starts the analytics SDK, then adds or reuses the
 * single filter fragment under TAG_FILTER and wires its mode and dismiss. Back goes to the
 * fragment first; the activity's own back runs only when the fragment is not added.
 */
package com.cysavan.android.gpulumera.edit;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cysavan.android.gpulumera.R;
import com.cysavan.android.gpulumera.common.Constants;
import com.cysavan.android.gpulumera.common.fragment.FragmentFilterCandyBase;
import com.getui.gs.sdk.AnalyticsFacade;

/**
 * The app's start: the filter edit screen, in ex mode when the intent's EXTRA_EX_MODE says so.
 */
public class ActivityEdit extends FragmentActivity {
    public static final String EXTRA_EX_MODE = "ex_mode";
    private static final String TAG_FILTER = "filter";

    private FragmentFilterEdit fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constants must be set before the fragment's view is made, since its margins and tile
        // sizes read them.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Resources resources = getResources();
        Constants.screenSize = screenSize;
        Constants.sideMargin = resources.getDimensionPixelSize(R.dimen.side_margin);
        Constants.filterListHeight = resources.getDimensionPixelSize(R.dimen.filter_list_height);
        Constants.bottomBarHeight = resources.getDimensionPixelSize(R.dimen.bottom_bar_height);

        AnalyticsFacade.startSdk(this);

        // After a recreate the framework has already restored the fragment under this tag; reusing
        // it avoids a second copy.
        fragment = (FragmentFilterEdit) getSupportFragmentManager().findFragmentByTag(TAG_FILTER);
        if (fragment == null) {
            fragment = new FragmentFilterEdit();
            // commit runs later, so the setters below reach a fragment that is not attached yet.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, TAG_FILTER).commit();
        }
        // A fragment restored after a recreate takes the mode from the intent too.
        fragment.setExMode(getIntent().getBooleanExtra(EXTRA_EX_MODE, false));
        fragment.setOnDismissListener(new FragmentFilterCandyBase.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragment.removeFragment();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // isAdded covers the time before the commit lands and after removal. The base
        // onBackPressed always returns true, so while the fragment is added, back never closes the
        // activity.
        if (fragment.isAdded() && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
