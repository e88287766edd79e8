/*
 * Wraps the application's Resources in one shared instance, for dimens in pixels and for text
 * styling. Sizes are handed to views in pixels, so they are not scaled a second time.
 */
package com.cysavan.android.gpulumera.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class ResourceHelper {
    private static ResourceHelper instance;

    private final Context context;
    private final Resources resources;

    private ResourceHelper(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * The instance holds the application context, not the one passed in, so it keeps no activity
     * alive. It is rebuilt only when that application context differs from the held one.
     */
    public static synchronized ResourceHelper getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ResourceHelper(application);
        }
        return instance;
    }

    /**
     * Gives each view the typeface and the text size of the dimen.
     */
    public void applyTypeface(Typeface typeface, int dimenRes, TextView[] views) {
        // Read once for all views. getDimension already returns pixels, hence COMPLEX_UNIT_PX
        // below. Null entries in the array are skipped.
        float size = getDimension(dimenRes);
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    /**
     * A text size in sp, in pixels.
     */
    public float getScaledSize(float size) {
        // Scales by the display's scaledDensity, so the user's font size counts: 14sp at 2.0 gives
        // 28px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.getDisplayMetrics());
    }

    public float getDimension(int dimenRes) {
        return resources.getDimension(dimenRes);
    }
}
