/*
 * Contract for a floating window: subclasses must take a view, size and position and show it;
 * updatePosition does nothing unless overridden.
 */
package com.getui.gs.ias.floatwindow;

import android.view.View;

abstract class FloatWindowBase {
    FloatWindowBase() {
    }

    abstract void setPosition(int gravity, int posX, int posY);

    abstract void setSize(int width, int height);

    abstract void setView(View view);

    abstract void show();

    void updatePosition(int posX, int posY) {
    }
}
