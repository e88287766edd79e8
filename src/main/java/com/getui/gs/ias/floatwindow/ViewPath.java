/*
 * Builds a string path for a view by walking up its parents and prepending one segment per level.
 * For example, a Button that is child 2 of a LinearLayout, itself child 0 of a group whose parent
 * is not a View, yields "/LinearLayout[0]/Button[2]". It also counts in ContextHolder.scrollDepth
 * how many ancestors are registered scroll parents.
 */
package com.getui.gs.ias.floatwindow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.getui.gs.ias.core.ContextHolder;
import com.getui.gs.ias.util.DensityUtils;
import com.getui.gs.ias.util.Logger;

import java.lang.reflect.Method;

public class ViewPath {

	/**
	 * Shared by the recursion and reset by getPath, so calls must not overlap.
	 */
	private static String path = "";

	public static String getPath(View view) {
		ContextHolder.scrollDepth = 0;
		path = "";
		return buildPath(view);
	}

	private static String buildPath(final View view) {
		int index = 0;

		try {
			// The walk stops at the first parent that is not a View, so the topmost group adds no
			// segment.
			if (view.getParent() == null || !(view.getParent() instanceof View)) {
				return path;
			}

			if (ContextHolder.scrollParents != null && ContextHolder.scrollParents.contains(view.getParent())) {
				ContextHolder.scrollDepth++;
			}

			int count = ((ViewGroup) view.getParent()).getChildCount();
			for (int i = 0; i < count; i++) {
				if (((ViewGroup) view.getParent()).getChildAt(i) == view) {
					// Under AdapterView, pager and recycler parents, as DensityUtils detects them,
					// the segment is an item index from getPositionForView, getCurrentItem or
					// getChildAdapterPosition, with no class name; a failed reflective call leaves
					// it at 0.
					if (view.getParent() instanceof AdapterView) {
						index = ((AdapterView) view.getParent()).getPositionForView(view);
						path = "/itemIndex[" + index + "]" + path;
					} else if (DensityUtils.isViewPager(view.getParent())) {
						try {
							Method method = view.getParent().getClass().getMethod("getCurrentItem");
							index = (int) method.invoke(view.getParent());
						} catch (Throwable e) {
							Logger.error(e);
						}
						path = "/itemIndex[" + index + "]" + path;
					} else if (DensityUtils.isRecyclerView(view.getParent())) {
						try {
							Method method = view.getParent().getClass().getMethod("getChildAdapterPosition",
									View.class);
							index = (int) method.invoke(view.getParent(), view);
						} catch (Throwable e) {
							Logger.error(e);
						}
						path = "/itemIndex[" + index + "]" + path;
					} else {
						path = "/" + view.getClass().getSimpleName() + "[" + i + "]" + path;
					}

					buildPath((View) view.getParent());
					return path;
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		return path;
	}

}
