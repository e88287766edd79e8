/*
 * Renders a view's current drawing into a new bitmap of its exact size.
 */
package com.getui.gs.ias.e;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewCapture {

    /**
     * The view drawn into a bitmap of its size, or null before it is laid out.
     */
    public static Bitmap capture(View view) {
        // Bitmap.createBitmap rejects zero sizes, hence this check.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes a pixel: 1080×1920 needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
