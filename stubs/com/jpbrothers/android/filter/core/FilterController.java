/*
 * Stand-in for the GL filter renderer's controller of an outside filter library that can't be had:
 * it keeps the filters, the current one and the beauty filter, tells its callbacks and listener
 * when the current filter changes, and counts the renders asked of it; it draws nothing.
 */
package com.jpbrothers.android.filter.core;

import android.app.Dialog;
import android.content.Context;

import com.jpbrothers.android.filter.core.gl.base.GLFilter;
import com.jpbrothers.android.filter.model.FilterChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FilterController {

    public interface Callback {
        void onFilterChanged(GLFilter filter, int position, int onOff, boolean isMenuFilterClick);
    }

    private final List<? extends GLFilter> filters;
    private final GLFilter beautyFilter = new GLFilter();
    private final List<Callback> callbacks = new ArrayList<>();
    private final Random random = new Random();
    private FilterChangeListener filterChangeListener;
    private int current;
    private int renderRequests;

    public FilterController(List<? extends GLFilter> filters) {
        this.filters = filters;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void setFilterChangeListener(FilterChangeListener listener) {
        filterChangeListener = listener;
    }

    public GLFilter getCurrentFilter() {
        return filters.get(current);
    }

    public GLFilter getBeautyFilter() {
        return beautyFilter;
    }

    public void setFilter(GLFilter filter, boolean isMenuFilterClick) {
        current = filters.indexOf(filter);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onFilterChanged(filter, current, 1, isMenuFilterClick);
        }
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(filter);
        }
        requestRender();
    }

    /**
     * Applies a random filter other than the current one.
     */
    public void randomize(boolean isMenuFilterClick) {
        int next = (current + 1 + random.nextInt(filters.size() - 1)) % filters.size();
        setFilter(filters.get(next), isMenuFilterClick);
    }

    public void requestRender() {
        renderRequests++;
    }

    public int getRenderRequests() {
        return renderRequests;
    }

    /**
     * Shows the dialog about a filter that has to be unlocked.
     */
    public void showFilterDown(Context context, int type, Dialog dialog) {
        dialog.show();
    }
}
