/*
 * Shared logic for the filter panels. When attached, it builds a FilterController over the
 * FilterSource's list and shows the same items in a horizontal RecyclerView. Taps go through
 * onFilterClick to the controller, whose callback drives onFilterApplied. Subclasses supply the
 * layout, animations and control visibility through the abstract methods and the empty hooks.
 * These run in the order bindViews, updateLayoutMargins, onPrepareUi, then onDimensionsChanged and
 * onLayoutReady after the first layout. setFilterSource must come before attach, since initContext
 * and the adapter read the source at once.
 */
package com.cysavan.android.gpulumera.common.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.cysavan.android.gpulumera.R;
import com.cysavan.android.gpulumera.common.Constants;
import com.cysavan.android.gpulumera.common.ResourceHelper;
import com.cysavan.android.gpulumera.filter.FilterSource;
import com.jpbrothers.android.filter.core.FilterController;
import com.jpbrothers.android.filter.core.gl.base.GLFilter;
import com.jpbrothers.android.filter.model.FilterChangeListener;
import com.jpbrothers.android.filter.model.FilterItem;
import com.jpbrothers.base.ui.StartPointSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the filter panels: a list of the FilterSource's filters over a FilterController. A tap on
 * another filter applies it, a tap on the current one selects it, a long press toggles its
 * favourite. Back hides the list first, then detaches the fragment.
 */
public abstract class FragmentFilterCandyBase extends Fragment {

    /**
     * Called with the adapter position of a newly applied filter, never for a tap on the current
     * one.
     */
    public interface FilterListener {
        void onFilterEvent(int value);
    }

    /**
     * Called after the item's favourite flag has already been flipped.
     */
    public interface OnFilterFavorListener {
        void onFilterFavor(FilterItem filter);
    }

    /**
     * The base class only stores this listener in dismissListener; calling it is left to
     * subclasses.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /** The colour of the filter names in the list. */
    public enum ColorMode {
        WHITE,
        BLACK
    }

    /**
     * Passed to onHideList to say what hid the list.
     */
    public enum HideType {
        BACK
    }

    /**
     * Empty defaults, so an animator listener overrides only the callbacks it needs.
     */
    public static abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override public void onAnimationStart(Animator animation) {
        }

        @Override public void onAnimationEnd(Animator animation) {
        }

        @Override public void onAnimationCancel(Animator animation) {
        }

        @Override public void onAnimationRepeat(Animator animation) {
        }
    }

    protected View rootView;
    protected View panelView;
    protected View listContainer;
    protected View lockDownView;
    protected StartPointSeekBar strengthSeekbar;
    protected StartPointSeekBar beautySeekbar;
    protected ResourceHelper resourceHelper;
    /**
     * Half the list's travel when hiding; the base class only reads it, so it stays 0 unless a
     * subclass sets it.
     */
    protected int halfListHeight;
    /**
     * Made empty here; a subclass gives it a target and values before starting it.
     */
    protected ObjectAnimator translateAnimator = new ObjectAnimator();
    protected Animator.AnimatorListener translateListener;
    protected OnDismissListener dismissListener;

    private FilterSource filterSource;
    private FilterController filterManager;
    private FilterAdapter filterAdapter;
    private FilterListener filterListener;
    private OnFilterFavorListener favorListener;
    private RecyclerView filterList;
    /**
     * False at start, so the first back hides the list rather than detaching.
     */
    private boolean listHidden;

    /**
     * Strength bar: the current filter's strength, mapped into 0..1, and a render.
     */
    private final StartPointSeekBar.OnSeekBarChangeListener strengthListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        // The bar's double value is cast to int, so 37.8 becomes 37 and gives strength 0.37.
        // getCurrentFilter is read on every change, so the bar always acts on the filter applied
        // now.
        @Override public void onProgressChanged(StartPointSeekBar seekBar, double value) {
            filterManager.getCurrentFilter().setStrength(convertProgress((int) value, 0.0F, 1.0F));
            // A render is asked after every change so the preview follows the bar.
            filterManager.requestRender();
        }

        @Override public void onStartTrackingTouch(StartPointSeekBar seekBar) {
        }

        @Override public void onStopTrackingTouch(StartPointSeekBar seekBar) {
        }
    };

    /**
     * Inflated in onCreateView; it must contain the ids that bindViews looks up.
     */
    public abstract int getLayoutRes();

    /**
     * Added to halfListHeight for the hide offset in onBackPressed.
     */
    protected abstract int getExtraOffset();

    protected abstract boolean isCandyMode();

    public abstract int getAnimationDuration();

    public abstract void detachFragment();

    /**
     * onFilterApplied passes the filter's locked state as visible.
     */
    public abstract void setControlsVisible(boolean visible, boolean animated);

    public abstract void setSeekbarsVisible(boolean visible, boolean animated);

    public abstract void setPanelMode(FilterItem filter, boolean animated);

    public abstract void updateFilterLabel(FilterItem filter, boolean onlySelected);

    /**
     * onBackPressed passes a null listener, so implementations must accept null.
     */
    protected abstract void animateTranslationY(float targetY, Animator.AnimatorListener listener);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs at attach so the controller and adapter exist before onCreateView sets the adapter.
        initContext(context);
    }

    /**
     * Makes the controller over the source's filters and the list's adapter.
     */
    protected void initContext(Context context) {
        // With a null context, resourceHelper keeps whatever it held before.
        if (context != null) {
            resourceHelper = ResourceHelper.getInstance(context);
        }
        // filterSource is read here without a check, so setFilterSource must already have been
        // called.
        filterManager = new FilterController(filterSource.getFilters());
        // Every change the controller reports, from a tap or elsewhere, reaches onFilterApplied.
        // The cast assumes the controller only holds FilterItems, as the source gives it.
        filterManager.addCallback(new FilterController.Callback() {
            @Override
            public void onFilterChanged(GLFilter filter, int position, int onOff, boolean isMenuFilterClick) {
                onFilterApplied((FilterItem) filter);
            }
        });
        // The adapter copies the source's items at construction; later source changes need
        // reloadItems.
        filterAdapter = new FilterAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);
        // The later steps use the views found here, so this order must hold.
        bindViews(rootView);
        updateLayoutMargins();
        onPrepareUi();
        // Width and height are 0 until the first layout pass, so size-based work waits for it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Removed at once so the hooks below run a single time, not on every later layout.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onDimensionsChanged(rootView.getWidth(), rootView.getHeight());
                onLayoutReady(true);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hook for subclasses to free what they hold once the view is gone.
        onRelease();
    }

    protected void bindViews(View parent) {
        panelView = parent.findViewById(R.id.ly_filter_panel);
        listContainer = parent.findViewById(R.id.ly_filter_list);
        filterList = parent.findViewById(R.id.rv_filter);
        strengthSeekbar = parent.findViewById(R.id.sb_strength);
        // Wired here, so the bar drives the current filter from the moment the view exists.
        strengthSeekbar.setOnSeekBarChangeListener(strengthListener);
    }

    protected void updateLayoutMargins() {
        // Horizontal padding only, from the margin ActivityEdit stored.
        listContainer.setPadding(Constants.sideMargin, 0, Constants.sideMargin, 0);
    }

    protected void onPrepareUi() {
        // A horizontal, non-reversed strip, so positions run left to right.
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
    }

    protected void onLayoutReady(boolean changed) {
    }

    public void onDimensionsChanged(int width, int height) {
    }

    protected void onHeightChanged(int height) {
    }

    protected void onRelease() {
    }

    /**
     * The current filter changed: its label shows, and the controls show for a locked one.
     */
    protected void onFilterApplied(FilterItem filter) {
        // false makes the label cover the applied filter, not only a selected one.
        updateFilterLabel(filter, false);
        setControlsVisible(filter.isLocked(), true);
    }

    protected void onFilterSelected(FilterItem filter) {
    }

    protected void onHideList(boolean hide, HideType type) {
        // Subclasses that override this must call super, or listHidden never changes and back
        // never detaches.
        listHidden = hide;
    }

    /**
     * Hides the shown list; with the list hidden, detaches the fragment.
     */
    public boolean onBackPressed() {
        // First back slides by halfListHeight plus the extra offset and marks the list hidden.
        // Second back detaches. With halfListHeight 120 and an offset of 40, for example, the
        // target Y is 160.
        if (!listHidden) {
            animateTranslationY(halfListHeight + getExtraOffset(), null);
            onHideList(true, HideType.BACK);
        } else {
            detachFragment();
        }
        // Always true, so a caller never runs its own back handling while this fragment handles
        // it.
        return true;
    }

    /**
     * A bar value (0 to 100) mapped into min..max.
     */
    protected float convertProgress(int progress, float min, float max) {
        // The float (max - min) keeps the math in float: progress 40 with 0..1 gives 0 + 1 * 40 /
        // 100 = 0.4.
        return min + (max - min) * progress / 100.0F;
    }

    protected FilterController getFilterManager() {
        return filterManager;
    }

    protected GLFilter getBeautyFilter() {
        // Null before attach, when no controller exists yet.
        return filterManager == null ? null : filterManager.getBeautyFilter();
    }

    protected FilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

    protected void setFilterSource(FilterSource filterSource) {
        this.filterSource = filterSource;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setOnFilterFavorListener(OnFilterFavorListener listener) {
        this.favorListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setFilterChangeListener(FilterChangeListener listener) {
        // Before attach there is no controller, and the listener is dropped, not kept for later.
        if (filterManager != null) {
            filterManager.setFilterChangeListener(listener);
        }
    }

    private void onFilterClick(int position) {
        // The position comes from the click listener at the time of the tap.
        FilterItem filter = filterAdapter.items.get(position);
        // Identity comparison: the adapter and the controller share the same item objects.
        if (filter == filterManager.getCurrentFilter()) {
            onFilterSelected(filter);
        } else {
            // The controller's callback then runs onFilterApplied for the new filter.
            filterManager.setFilter(filter, true);
            if (filterListener != null) {
                filterListener.onFilterEvent(position);
            }
        }
    }

    /**
     * Each filter as a tile in its colour with its name. In edit mode a long press toggles the
     * favourite.
     */
    protected class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Package-visible so onFilterClick can read it directly.
         */
        final List<FilterItem> items = new ArrayList<>();
        private boolean editMode;
        private ColorMode colorMode = ColorMode.WHITE;

        FilterAdapter() {
            reloadItems();
        }

        /**
         * Replaces the contents without notifying the RecyclerView; the caller must call a notify
         * method.
         */
        public void reloadItems() {
            items.clear();
            items.addAll(filterSource.getFilters());
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public void setColorMode(ColorMode colorMode) {
            this.colorMode = colorMode;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tile = new TextView(parent.getContext());
            // Square-ish tiles half the list height wide: with a 200px list each tile is 100px
            // wide and full height.
            int size = Constants.filterListHeight / 2;
            tile.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
            tile.setGravity(Gravity.CENTER);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tile) {
            };
            tile.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The holder's current adapter position, so taps stay right after items move.
                    onFilterClick(holder.getAdapterPosition());
                }
            });
            tile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed outside edit mode.
                    if (!editMode) {
                        return false;
                    }
                    FilterItem filter = items.get(holder.getAdapterPosition());
                    // Flips the shared item in place, so the source and controller see the new
                    // flag too.
                    filter.setFavorite(!filter.isFavorite());
                    if (favorListener != null) {
                        favorListener.onFilterFavor(filter);
                    }
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterItem filter = items.get(position);
            TextView tile = (TextView) holder.itemView;
            tile.setText(filter.getName());
            // Only the text colour follows colorMode; the tile background comes from the item.
            tile.setTextColor(colorMode == ColorMode.BLACK ? Color.BLACK : Color.WHITE);
            tile.setBackgroundColor(filter.getColor());
        }
    }
}
