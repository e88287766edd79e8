/*
 * Fills a fixed rectangle, given in view pixels, with one color. Each draw strokes a 2 dp opaque
 * outline and then fills a translucent inset, reusing one Paint and switching its style and alpha
 * between the two passes.
 */
package com.getui.gs.ias.floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.getui.gs.ias.util.DensityUtils;

public class FloatBorderView extends View {
    RectF bounds;
    Paint paint;

    public FloatBorderView(Context context, RectF rectF, int color) {
        super(context);
        this.bounds = rectF;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setColor(color);
        this.paint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is opaque on every draw; the fill's alpha is set after it.
        this.paint.setAlpha(255);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(this.bounds, this.paint);
        // 176 of 255 is about 69% opacity.
        this.paint.setAlpha(176);
        this.paint.setStyle(Paint.Style.FILL);
        // The inset is 2 px, not 2 dp; at density 3 the 6 px stroke reaches 3 px inward, so fill
        // and stroke overlap by 1 px.
        canvas.drawRect(this.bounds.left + 2, this.bounds.top + 2, this.bounds.right - 2, this.bounds.bottom - 2, this.paint);
    }
}
