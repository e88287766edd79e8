/*
 * Builds a fixed list of five FilterItems in display order when created. getFilters hands out that
 * list itself, not a copy, so the controller and adapter see the same item objects, and a
 * favourite toggled in one shows in the other.
 */
package com.cysavan.android.gpulumera.filter;

import com.jpbrothers.android.filter.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters that the list offers.
 */
public class FilterSource {
    private final List<FilterItem> filters = new ArrayList<>();

    public FilterSource() {
        filters.add(new FilterItem("Original", "", 0xffe0e0e0, false, false));
        filters.add(new FilterItem("Beauty", "", 0xfff8bbd0, false, true));
        filters.add(new FilterItem("Candy", "Pink", 0xffffcdd2, false, false));
        filters.add(new FilterItem("Noir", "B&W", 0xffb0bec5, true, false));
        filters.add(new FilterItem("Mint", "", 0xffc8e6c9, false, false));
    }

    public List<FilterItem> getFilters() {
        return filters;
    }
}
