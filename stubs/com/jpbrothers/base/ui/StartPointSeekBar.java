/*
 * Stand-in for a seek bar of an outside library that can't be had: a bar from 0 to 100 that draws
 * the range from its start point (0) to the value, a thumb and the value (or the zero text at 0);
 * a drag sets the value and tells the listener.
 */
package com.jpbrothers.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StartPointSeekBar extends View {
    private static final double MAX = 100;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(StartPointSeekBar seekBar, double value);

        void onStartTrackingTouch(StartPointSeekBar seekBar);

        void onStopTrackingTouch(StartPointSeekBar seekBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekBarChangeListener listener;
    private double value;
    private int rangeColor = 0xff454545;
    private Drawable thumb;
    private Drawable peekDrawable;
    private String zero;
    private boolean magnetic;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRangeColor(int color) {
        rangeColor = color;
        invalidate();
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        invalidate();
    }

    public void setPeekDrawable(Drawable drawable) {
        peekDrawable = drawable;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setFontSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    /** The text shown at 0 instead of the number. */
    public void setZero(String zero) {
        this.zero = zero;
        invalidate();
    }

    /** A magnetic bar snaps to its start point when dragged close to it. */
    public void setMagnetic(boolean magnetic) {
        this.magnetic = magnetic;
    }

    public void setValue(double value, boolean notify) {
        this.value = Math.max(0, Math.min(MAX, value));
        invalidate();
        if (notify && listener != null) {
            listener.onProgressChanged(this, this.value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double touched = MAX * event.getX() / Math.max(1, getWidth());
        if (magnetic && touched < MAX / 20) {
            touched = 0;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                setValue(touched, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(touched, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float x = (float) (getWidth() * value / MAX);
        paint.setColor(rangeColor);
        canvas.drawRect(0, height / 2f - 3, x, height / 2f + 3, paint);
        int half = height / 4;
        if (peekDrawable != null) {
            peekDrawable.setBounds((int) x - half, 0, (int) x + half, half);
            peekDrawable.draw(canvas);
        }
        if (thumb != null) {
            thumb.setBounds((int) x - half, height / 2 - half, (int) x + half, height / 2 + half);
            thumb.draw(canvas);
        }
        String text = value == 0 && zero != null ? zero : String.valueOf((int) value);
        canvas.drawText(text, Math.max(x, paint.measureText(text)), height - paint.descent(), paint);
    }
}
