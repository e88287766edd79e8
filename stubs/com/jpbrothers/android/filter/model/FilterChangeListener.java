/*
 * Stand-in for a listener type of an outside filter library that can't be had.
 */
package com.jpbrothers.android.filter.model;

import com.jpbrothers.android.filter.core.gl.base.GLFilter;

public interface FilterChangeListener {
    void onFilterChanged(GLFilter filter);
}
