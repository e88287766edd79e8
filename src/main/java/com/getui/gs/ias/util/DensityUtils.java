/*
 * Static helpers over ContextHolder.context's resources for sizes in pixels and screen measures,
 * plus checks on events and scrolling parents. Every resource read needs ContextHolder.context set
 * first.
 */
package com.getui.gs.ias.util;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewParent;

import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.entities.Event;

import java.util.ArrayList;
import java.util.List;

public class DensityUtils {

    /**
     * The event when it can be recorded, else null: a profile (type 14) needs its JSON object, any
     * other event a non-empty id.
     */
    public static Event check(Event event) {
        if (event.getType() == 14) {
            return event.getJsonObject() != null ? event : null;
        }
        // A null or empty id rejects the event.
        return TextUtils.isEmpty(event.getEventId()) ? null : event;
    }

    private static Resources resources() {
        return ContextHolder.context.getResources();
    }

    public static int dpToPx(float dp) {
        // Rounds half up for positive values: 10dp at density 2.625 is 26.25, plus 0.5 is 26.75,
        // cast to 26.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        // getIdentifier gives 0 when the platform has no such dimen, and 0 is then returned.
        int id = resources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        // From the current display metrics, so it follows the orientation.
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static boolean isViewPager(ViewParent parent) {
        // instanceof, so subclasses match too.
        return parent instanceof ViewPager;
    }

    public static boolean isRecyclerView(ViewParent parent) {
        return parent instanceof RecyclerView;
    }

    /**
     * The pages whose defined elements block a pick: the current page.
     */
    public static List<String> getFilteredPages() {
        // Empty when no activity has resumed yet, else exactly one entry.
        List<String> pages = new ArrayList<>();
        if (ContextHolder.currentPage != null) {
            pages.add(ContextHolder.currentPage);
        }
        return pages;
    }
}
