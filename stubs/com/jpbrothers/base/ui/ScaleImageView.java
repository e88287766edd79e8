/*
 * Stand-in for an image button of an outside library that can't be had: a plain ImageView.
 */
package com.jpbrothers.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
