/*
 * Callbacks FloatWindow fires when a drag ends and while dragging.
 */
package com.getui.gs.ias.floatwindow;

public interface FloatWindowListener {

    void onTouchEnd();

    void onDrag();
}
