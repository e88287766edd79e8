/*
 * Stand-in for a layout helper of an outside library that can't be had.
 */
package com.jpbrothers.base.layout;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtil {

    public static void setWidth(int width, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setHeight(int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
