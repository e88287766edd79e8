/*
 * Stand-in for a filter of an outside filter library that can't be had: a GLFilter with the name,
 * sub-name and colour that the list shows, and its locked, favourite and beauty-only flags.
 */
package com.jpbrothers.android.filter.model;

import com.jpbrothers.android.filter.core.gl.base.GLFilter;

public class FilterItem extends GLFilter {
    private final String name;
    private final String subName;
    private final int color;
    private final boolean locked;
    private final boolean beautyOnly;
    private boolean favorite;

    public FilterItem(String name, String subName, int color, boolean locked, boolean beautyOnly) {
        this.name = name;
        this.subName = subName;
        this.color = color;
        this.locked = locked;
        this.beautyOnly = beautyOnly;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public int getColor() {
        return color;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isBeautyOnly() {
        return beautyOnly;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
