/*
 * Static pixel measures shared by the screens; screenSize starts at (0,0) and the ints at 0 until
 * ActivityEdit fills them.
 */
package com.cysavan.android.gpulumera.common;

import android.graphics.Point;

/**
 * Screen measures that the screens lay out by; set by the activity when it starts.
 */
public class Constants {
    public static Point screenSize = new Point();
    public static int sideMargin;
    public static int filterListHeight;
    public static int bottomBarHeight;
}
