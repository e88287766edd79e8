/*
 * A filter-picking fragment for the edit screen, built on the candy-base fragment, adds a beauty
 * seek bar panel, a filter-name label, a favourite message, a lock/download prompt and a
 * random-filter button. initContext installs a FilterSource, hooks listeners into the filter
 * manager and adapter, and bindViews then finds and styles the views. Once layout is measured the
 * seekbar panel is put in HIDE mode. Selecting a filter picks the panel mode from its locked and
 * beauty-only flags, while applying a filter or any change reported by the filter controller hides
 * the panel again. Moving the beauty bar updates the beauty filter's strength and asks the filter
 * manager to re-render.
 */
package com.cysavan.android.gpulumera.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cysavan.android.gpulumera.R;
import com.cysavan.android.gpulumera.common.Constants;
import com.cysavan.android.gpulumera.common.ResourceHelper;
import com.cysavan.android.gpulumera.common.fragment.FragmentFilterCandyBase;
import com.cysavan.android.gpulumera.filter.FilterSource;
import com.cysavan.android.gpulumera.ui.FilterDownDialog;
import com.jpbrothers.android.filter.core.FilterController;
import com.jpbrothers.android.filter.core.gl.base.GLFilter;
import com.jpbrothers.android.filter.model.FilterItem;
import com.jpbrothers.base.layout.LayoutUtil;
import com.jpbrothers.base.ui.ScaleImageView;
import com.jpbrothers.base.ui.StartPointSeekBar;
import com.jpbrothers.base.util.FontUtil;
import com.jpbrothers.base.util.log.JPLog;

public class FragmentFilterEdit extends FragmentFilterCandyBase {
    //region Fields
    protected TextView labelText;
    protected TextView labelSubText;
    /**
     * Set true in updateFilterLabel just before the fade restarts, and cleared when the new fade
     * starts; the fade's end hides the label only while this is false, so an ending old fade
     * cannot hide a freshly shown label.
     */
    private boolean labelAnimating = false;

    private StartPointSeekBar.OnSeekBarChangeListener seekbarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(StartPointSeekBar seekBar, double start) {
            onSeekbarValue(start);
            if (getBeautyFilter() != null) {
                // A value of exactly 0 (the bar's "OFF" point) turns the beauty filter off instead
                // of applying zero strength.
                if (start == 0) {
                    getBeautyFilter().setEnabled(false);
                } else {
                    getBeautyFilter().setEnabled(true);
                    // The progress is truncated to an int and converted to the 0..1 strength range
                    // through convertProgress.
                    getBeautyFilter().setStrength(convertProgress(
                            (int) start,
                            0.0F,
                            1.0F));
                }
            }
            // Without a render request the preview would not show the new strength until something
            // else redraws it.
            if (getFilterManager() != null) {
                getFilterManager().requestRender();
            }
        }

        @Override public void onStopTrackingTouch(StartPointSeekBar seekBar) {
            // Null-checked because no listener need be registered.
            if (seekStopListener != null) {
                seekStopListener.onSeekStop();
            }
        }

        @Override public void onStartTrackingTouch(StartPointSeekBar seekBar) {

        }
    };

    protected View labelLayout;
    private Animation labelFadeIn;

    private TextView favorText;
    private ObjectAnimator favorAnimator;
    private ConstraintLayout favorLayout;

    /**
     * Outer listener stored by the setFilterListener override; the base class gets candyListener
     * instead, which forwards each event here.
     */
    private FragmentFilterCandyBase.FilterListener filterListener;

    private SeekStopListener seekStopListener;

    /**
     * Starts as HIDE and is only replaced in setPanelMode once all three seekbar views are bound;
     * onBackPressed reads it.
     */
    private PanelMode panelMode = PanelMode.HIDE;

    private View seekbarLayout;

    private View bottomDummy;

    private ScaleImageView randomButton;

    /**
     * Read by getLayoutRes and updateLayoutMargins, so setExMode affects only calls made after it.
     */
    private boolean exMode = false;
    //endregion

    private FilterController.Callback filterCallback = new FilterController.Callback() {
        @Override
        public void onFilterChanged(GLFilter filter, int position, int onOff, boolean isMenuFilterClick) {
            // Any change the controller reports, whatever its position, on/off state or source,
            // slides the seekbar panel out with animation.
            setPanelMode(PanelMode.HIDE, true);
        }
    };

    private FragmentFilterCandyBase.FilterListener candyListener = new FragmentFilterCandyBase.FilterListener() {
        @Override
        public void onFilterEvent(int value) {
            if (filterListener != null) {
                filterListener.onFilterEvent(value);
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return exMode ? R.layout.fragment_filter_ex : R.layout.fragment_filter_edit;
    }

    public void setExMode(boolean exMode) {
        this.exMode = exMode;
    }

    /**
     * Undoes the wiring from initContext: the controller callback added there is removed, and the
     * beauty filter is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getFilterManager() != null) {
            getFilterManager().removeCallback(filterCallback);
            getFilterManager().setFilterChangeListener(null);
        }
        if (getBeautyFilter() != null) {
            getBeautyFilter().release();
            setFilterChangeListener(null);
        }
    }

    @Override
    protected int getExtraOffset() {
        return 0;
    }

    @Override
    protected boolean isCandyMode() {
        return false;
    }

    @Override
    public int getAnimationDuration() {
        return 300;
    }

    @Override
    protected void initContext(Context context) {
        // Set before the base class initialises, so the source is already in place during
        // super.initContext.
        setFilterSource(new FilterSource());

        super.initContext(context);

        // With no context the base init still runs, but none of the listener or adapter wiring
        // below is done.
        if (context == null) return;

        // Events flow base class → candyListener → filterListener, because this class's own
        // setFilterListener only stores the outer listener.
        super.setFilterListener(candyListener);

        // Balanced by removeCallback in onDestroy.
        getFilterManager().addCallback(filterCallback);

        getFilterAdapter().setEditMode(true);

        getFilterAdapter().setColorMode(FragmentFilterCandyBase.ColorMode.BLACK);

        // Toggling a favourite shows the favourite message, chosen by the item's new favourite
        // state.
        setOnFilterFavorListener(new FragmentFilterCandyBase.OnFilterFavorListener() {

            @Override public void onFilterFavor(FilterItem filter) {
                showFavorMessage(filter.isFavorite());
            }
        });
    }

    @Override protected void onFilterApplied(FilterItem filter) {
        super.onFilterApplied(filter);

        if (filter != null) {
            // Applying a filter always hides the panel, while merely selecting one (below) picks a
            // mode from the filter's flags.
            setPanelMode(PanelMode.HIDE, true);
        }
    }

    @Override protected void onFilterSelected(FilterItem filter) {
        super.onFilterSelected(filter);
        if (filter != null) {
            setPanelMode(filter, true);
        }
    }

    @Override protected void onPrepareUi() {
        super.onPrepareUi();
    }

    @Override protected void onRelease() {
        super.onRelease();
    }

    @Override protected void bindViews(View parent) {
        super.bindViews(parent);

        seekbarLayout = parent.findViewById(R.id.ly_seekbars);

        // Looked up from rootView rather than from parent, unlike the other views here.
        bottomDummy = rootView.findViewById(R.id.v_bottom_dummy);

        labelLayout = parent.findViewById(R.id.ly_filter_label);
        labelText = parent.findViewById(R.id.tv_filter_label);
        labelSubText = parent.findViewById(R.id.tv_filter_label_sub);

        favorLayout = parent.findViewById(R.id.ly_filter_favor);
        favorText = parent.findViewById(R.id.tv_filter_favor);


        lockDownView = parent.findViewById(R.id.ly_lock_down);
        // Clicking the lock view asks the filter manager to show the download dialog; nothing
        // happens if no manager exists.
        lockDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFilterManager() != null) {
                    FilterDownDialog fdd = new FilterDownDialog(getContext());

                    getFilterManager().showFilterDown(getContext(), 2, fdd);
                }
            }
        });

        // Runs once after the first layout, when sizes are known: it removes itself, then shows
        // the lock view tinted with the current filter's colour if that filter is locked,
        // otherwise hides it.
        lockDownView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (lockDownView == null) return;

                // removeOnGlobalLayoutListener exists only from API 16; older versions need the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lockDownView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    lockDownView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                if (getFilterManager() != null) {
                    FilterItem filter = (FilterItem) getFilterManager().getCurrentFilter();
                    if (filter != null && filter.isLocked()) {
                        setControlsVisible(filter.isLocked(), true);

                        Drawable background = lockDownView.getBackground();
                        if (background != null) {
                            // SRC_ATOP paints the filter colour over the background's existing
                            // shape, keeping its alpha.
                            background.setColorFilter(filter.getColor(), PorterDuff.Mode.SRC_ATOP);
                        }
                        return;
                    }
                }
                setControlsVisible(false, true);
            }
        });

        // The lock view is cast to TextView, so the layout must declare it as one or binding
        // throws ClassCastException.
        resourceHelper.applyTypeface(FontUtil.getDefaultTypeface(getContext()), R.dimen.activity_camera_tv_preview_font_size,
                new TextView[]{(TextView) lockDownView});

        if (strengthSeekbar != null) {
            strengthSeekbar.setBackgroundColor(0x4d454545);
            strengthSeekbar.setRangeColor(0xff454545);
            strengthSeekbar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.draw_sb_thumb_b));
        }

        beautySeekbar = parent.findViewById(R.id.sb_beauty);
        beautySeekbar.setOnSeekBarChangeListener(seekbarListener);

        // Any styling failure is logged and binding continues, so the bar is still reset to 0 and
        // made visible below.
        try {
            beautySeekbar.setBackgroundColor(Color.parseColor("#77ffffff"));
            beautySeekbar.setRangeColor(0xffffffff);
            beautySeekbar.setTypeface(FontUtil.getDefaultTypeface(getContext()));
            beautySeekbar.setFontSize(40.0F);
            beautySeekbar.setFontSize(resourceHelper.getScaledSize(11.0F));
            beautySeekbar.setZero("OFF");
            beautySeekbar.setMagnetic(true);

            beautySeekbar.setBackgroundColor(0x4d454545);
            beautySeekbar.setRangeColor(0xff454545);
            beautySeekbar.setPeekDrawable(ContextCompat.getDrawable(getContext(), R.drawable.draw_sb_peek_b));
            beautySeekbar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.draw_sb_thumb_b));
        } catch (Exception e) {
            JPLog.debug("DEV", "Exception e" + e.toString());
            e.printStackTrace();
        }

        // Starts at 0, the value the listener treats as beauty off.
        beautySeekbar.setValue(0, true);
        beautySeekbar.setVisibility(View.VISIBLE);

        // Example: a 60 px margin dimension with sideMargin 20 gives 60 - 20 - (int)5.4 = 35, so
        // on a 1080 px screen the bar is 1080 - 20 - 70 = 990 px wide.
        int padding = (int) resourceHelper.getDimension(R.dimen.activity_camera_seekbar_beauty_margin_lr)
                - Constants.sideMargin - (int) (Constants.sideMargin * 0.27f);
        LayoutUtil.setWidth(Constants.screenSize.x - Constants.sideMargin - padding * 2, beautySeekbar);

        resourceHelper.applyTypeface(FontUtil.getLabelTypeface(getContext()), R.dimen.fragment_filter_label_font_size,
                new TextView[]{
                        labelText,
                        favorText,
                        (TextView) parent.findViewById(R.id.tv_filter_favor_sub)
                }
        );

        resourceHelper.applyTypeface(FontUtil.getDefaultTypeface(getContext()), R.dimen.fragment_filter_seekbar_font_size,
                new TextView[]{
                        (TextView) parent.findViewById(R.id.tv_beauty),
                        (TextView) parent.findViewById(R.id.tv_strength)
                }
        );

        labelFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_label);
        // Works with labelAnimating to decide whether the label ends hidden once the fade
        // finishes.
        labelFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                labelAnimating = false;
            }

            @Override public void onAnimationEnd(Animation animation) {
                if (labelLayout != null && !labelAnimating) {
                    labelLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        randomButton = parent.findViewById(R.id.btn_random);
        // The random button is optional in the layout; a click asks the filter manager to
        // randomize.
        if (randomButton != null) {
            randomButton.setOnClickListener(this::onRandomClick);
        }
    }

    private void onRandomClick(View view) {
        resetFilterDown();
    }

    public void refreshAdapter() {
        // Items are reloaded before notifying so the list redraws from fresh data.
        if (getFilterAdapter() != null) {
            getFilterAdapter().reloadItems();
            getFilterAdapter().notifyDataSetChanged();
        }
    }

    private void showFavorMessage(boolean isFavored) {
        // Without the favourite layout nothing is shown, not even the text change.
        if (favorLayout == null) return;

        if (isFavored) {
            if (favorText != null) {
                favorText.setText("Hello, ");
            }
        } else {
            if (favorText != null) {
                favorText.setText("Bye, ");
            }
        }

        if (labelLayout != null && labelLayout.getAnimation() != null) {
            // Stops a running label fade so only the favourite message is animating.
            labelLayout.clearAnimation();
        }

        // The animator is built once and reused; its first value is the layout's alpha at creation
        // time. Its five values are spaced evenly over 1000 ms: fade in by 250 ms, hold until 750
        // ms, fade to 0 by 1000 ms, after which the layout is set GONE.
        if (favorAnimator == null) {
            favorLayout.setVisibility(View.VISIBLE);
            favorAnimator = ObjectAnimator.ofFloat(favorLayout, View.ALPHA,
                    favorLayout.getAlpha(), 1f, 1f, 1f, 0f);
            favorAnimator.setDuration(1000);
            favorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (favorLayout != null) {
                        favorLayout.setVisibility(View.GONE);
                    }
                }
            });
            favorAnimator.start();
        } else {
            favorLayout.setVisibility(View.VISIBLE);
            favorAnimator.start();
        }
    }

    @Override
    public void onDimensionsChanged(int width, int height) {
        super.onDimensionsChanged(width, height);
    }

    @Override protected void onHeightChanged(int height) {
        super.onHeightChanged(height);

        // The list container height uses half of Constants.filterListHeight, independent of the
        // height passed in. For example, updateLayoutMargins passing (300 + 100) * 2 = 800 gives
        // halfListHeight 400.
        halfListHeight = height / 2;
        LayoutUtil.setHeight(Constants.filterListHeight / 2, listContainer);
    }

    @Override
    public void setControlsVisible(boolean visible, boolean animated) {
        // View changes must happen on the main thread, so other threads post the update to the
        // activity; with no activity the call is dropped.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        updateControlsVisibility(visible, animated);
                    }
                });
            }
        } else {
            updateControlsVisibility(visible, animated);
        }
    }

    private void updateControlsVisibility(final boolean visible, final boolean animated) {

        if (lockDownView == null) return;

        // Hidden position is just below the view's own bottom plus a margin, e.g. height 120 and
        // margin 24 give a 144 px slide.
        int y = visible ? 0 : lockDownView.getHeight() + (int) resourceHelper.getDimension(R.dimen.filter_down_margin_bottom);

        // Alpha is restored because onHideList fades this view to 0.
        lockDownView.setAlpha(1f);

        if (animated) {
            // Showing sets VISIBLE at animation start so the slide is seen; hiding sets GONE only
            // at the end. The non-animated path uses INVISIBLE instead.
            lockDownView.animate()
                    .setListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animation) {
                            if (lockDownView == null) return;

                            if (visible) {
                                lockDownView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override public void onAnimationEnd(Animator animation) {
                            if (lockDownView == null) return;

                            if (!visible) {
                                lockDownView.setVisibility(View.GONE);
                            }
                        }

                        @Override public void onAnimationCancel(Animator animation) {

                        }

                        @Override public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .setDuration(300).translationY(y).start();
        } else {
            lockDownView.setTranslationY(y);
            lockDownView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void animateTranslationY(float targetY, Animator.AnimatorListener listener) {
        // The shared animator keeps only the latest caller's listener; the old one is removed
        // first so it is not notified again.
        translateAnimator.removeListener(translateListener);
        translateListener = listener;
        if (listener != null) {
            translateAnimator.addListener(listener);
        }
        // Starting from the panel's current translation lets an interrupted slide continue from
        // where it stopped.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, panelView.getTranslationY(), targetY);
        translateAnimator.setValues(translationY);
        translateAnimator.setDuration(300);
        translateAnimator.setTarget(panelView);
        translateAnimator.start();
    }

    /**
     * Only notifies the dismiss listener; removal from the fragment manager is left to
     * removeFragment.
     */
    @Override public void detachFragment() {

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void removeFragment() {

        try {
            if (getParentFragment() != null) {
                // commitNowAllowingStateLoss removes the fragment at once, even after state is
                // saved; any exception is only printed.
                getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            } else if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayoutReady(boolean changed) {
        super.onLayoutReady(changed);

        if (getFilterManager() != null) {
            if (strengthSeekbar != null) {
                // A measured strength bar lets the panel be hidden now; otherwise hiding waits for
                // the first layout pass, since setPanelMode offsets depend on bar heights.
                if (strengthSeekbar.getHeight() > 0) {
                    setPanelMode(PanelMode.HIDE, false);
                    // setPanelMode makes the seekbar layout visible, so it is made invisible
                    // afterwards for the initial hidden state.
                    seekbarLayout.setVisibility(View.INVISIBLE);
                } else {
                    strengthSeekbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override public void onGlobalLayout() {
                            if (strengthSeekbar != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    strengthSeekbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    strengthSeekbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                            setPanelMode(PanelMode.HIDE, false);
                            seekbarLayout.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onHideList(boolean hide, FragmentFilterCandyBase.HideType type) {
        super.onHideList(hide, type);

        // Only hiding fades these views; the lock view's alpha is restored in
        // updateControlsVisibility.
        if (hide) {
            if (lockDownView != null) {
                lockDownView.animate().alpha(0f).setListener(null).setDuration(300).start();
            }
            if (seekbarLayout != null) {
                seekbarLayout.animate().alpha(0f).setListener(null).setDuration(300).start();
            }
        }
    }

    public void updateFilterLabel(FilterItem filter, boolean onlySelected) {
        if (filter == null) return;
        // Selection-only updates leave the label untouched.
        if (onlySelected) return;

        if (labelText != null) {
            labelText.setText(filter.getName());
        }
        if (labelSubText != null) {
            // An empty sub-name hides the sub-label; any other value is shown in parentheses.
            if ("".equals(filter.getSubName())) {
                labelSubText.setVisibility(View.GONE);
            } else {
                labelSubText.setVisibility(View.VISIBLE);
                labelSubText.setText("(" + filter.getSubName() + ")");
            }
        }

        if (favorAnimator != null) {
            // Cancelling also runs the animator's end listener, which sets the favourite layout
            // GONE, so the label replaces the favourite message.
            favorAnimator.cancel();
        }

        if (labelLayout != null) {
            labelLayout.setAlpha(1f);
            labelLayout.setVisibility(View.VISIBLE);
            labelAnimating = true;
            // The previous fade is stopped and cleared before restarting so the label fades from
            // full alpha each time.
            labelFadeIn.cancel();
            labelLayout.clearAnimation();
            labelLayout.startAnimation(labelFadeIn);
        }
    }

    @Override
    public void setSeekbarsVisible(boolean visible, boolean animated) {
        JPLog.debug("DEV", "ly_seekbars : " + (seekbarLayout != null) + " / isVisible : " + visible + " / isAnimate : " + animated);

        if (seekbarLayout != null) {
            if (visible && seekbarLayout.getVisibility() != View.VISIBLE) {
                seekbarLayout.setVisibility(View.VISIBLE);
            }

            // Hidden position pushes the seekbar layout down by the bottom bar height.
            int y = visible ? 0 : Constants.bottomBarHeight;
            if (animated) {
                seekbarLayout.animate()
                        .setDuration(300)
                        .setListener(visible ? null : new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }
                        })
                        .translationY(y).start();
            } else {
                seekbarLayout.setTranslationY(y);
            }
        }
    }

    @Override
    protected void updateLayoutMargins() {

        super.updateLayoutMargins();

        if (exMode) {
            // Example: filterListHeight 300 and bottomBarHeight 100 give (300 - 100) * 2 = 400
            // here, or (300 + 100) * 2 = 800 in normal mode, halved to halfListHeight in
            // onHeightChanged.
            onHeightChanged((Constants.filterListHeight - Constants.bottomBarHeight) * 2);

            if (rootView != null) {
                LayoutUtil.setHeight(Constants.bottomBarHeight, bottomDummy);

                // The dummy view's layout params must be MarginLayoutParams for this cast.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomDummy.getLayoutParams();
                params.bottomMargin = Constants.bottomBarHeight;
                bottomDummy.setLayoutParams(params);
            }
        } else {
            onHeightChanged((Constants.filterListHeight + Constants.bottomBarHeight) * 2);

            if (rootView != null) {
                LayoutUtil.setHeight(Constants.bottomBarHeight, bottomDummy);
            }
        }
    }

    private void resetFilterDown() {
        if (getFilterManager() != null) {
            getFilterManager().randomize(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open panel and consumes the press; only a hidden panel lets the
        // base class handle it.
        if (panelMode != PanelMode.HIDE) {
            setPanelMode(PanelMode.HIDE, true);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void setFilterListener(FragmentFilterCandyBase.FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void setPanelMode(FilterItem filter, boolean animated) {
        if (filter != null) {
            setPanelMode(filter.isLocked() ? PanelMode.HIDE
                    : filter.isBeautyOnly() ? PanelMode.BEAUTY_ONLY : PanelMode.BEAUTY_AND_STRENGTH, animated);
        }
    }

    public void setPanelMode(PanelMode panelMode, boolean animated) {
        // Without all three views the call is ignored entirely, including the stored mode.
        if (beautySeekbar == null) return;

        if (strengthSeekbar == null) return;

        if (seekbarLayout == null) return;

        this.panelMode = panelMode;

        // dy moves the panel down and x lifts the label and favourite layouts. Example with both
        // bars 80 px and 16 px top padding: HIDE gives dy 176, BEAUTY_ONLY dy 80,
        // BEAUTY_AND_STRENGTH dy 0 and x 80.
        float dy = 0;
        float x = 0;
        if (panelMode == PanelMode.HIDE) {
            dy = beautySeekbar.getHeight() + strengthSeekbar.getHeight()
                    + ResourceHelper.getInstance(getContext()).getDimension(R.dimen.activity_camera_seekbar_beauty_padding_top);
        } else if (panelMode == PanelMode.BEAUTY_ONLY) {
            dy = strengthSeekbar.getHeight();
        } else if (panelMode == PanelMode.BEAUTY_AND_STRENGTH) {
            x = strengthSeekbar.getHeight();
        }

        if (seekbarLayout.getVisibility() != View.VISIBLE) {
            seekbarLayout.setVisibility(View.VISIBLE);
        }

        if (randomButton != null) {
            // The random button is shown only while the panel is hidden.
            randomButton.setVisibility(panelMode == PanelMode.HIDE ? View.VISIBLE : View.GONE);
        }

        if (animated) {
            seekbarLayout.animate().setDuration(300).translationY(dy).start();
            if (labelLayout != null) {
                labelLayout.animate().translationY(-x).start();
            }
            if (favorLayout != null) {
                favorLayout.animate().translationY(-x).start();
            }
        } else {
            seekbarLayout.setTranslationY(dy);
            if (labelLayout != null) {
                labelLayout.setTranslationY(-x);
            }
            if (favorLayout != null) {
                favorLayout.setTranslationY(-x);
            }
        }
    }

    /**
     * Called on every progress change before the beauty filter update; the body is empty.
     */
    private void onSeekbarValue(double start) {
    }

    /**
     * Callback fired when the user lifts a finger from the beauty seek bar.
     */
    public interface SeekStopListener {
        void onSeekStop();
    }

    /**
     * Panel states used by setPanelMode, from fully hidden to both bars visible.
     */
    public enum PanelMode {
        HIDE,
        BEAUTY_ONLY,
        BEAUTY_AND_STRENGTH
    }
}
