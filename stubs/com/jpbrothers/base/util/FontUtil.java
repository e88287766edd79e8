/*
 * Stand-in for a font helper of an outside library that can't be had: the typefaces the system has.
 */
package com.jpbrothers.base.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {

    public static Typeface getDefaultTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getLabelTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
