/*
 * Runs after the overlay settings screen returns and reports the current permission state to
 * FloatActivity's shared dispatcher, which forwards it to every queued callback.
 */
package com.getui.gs.ias.floatwindow;

import com.getui.gs.ias.util.OverlayUtils;

class OverlayCheckTask implements Runnable {
    final FloatActivity activity;

    OverlayCheckTask(FloatActivity floatActivity) {
        this.activity = floatActivity;
    }

    @Override
    public void run() {
        if (OverlayUtils.hasOverlayPermission(this.activity)) {
            FloatActivity.dispatcher.onSuccess();
            return;
        }
        FloatActivity.dispatcher.onFail();
    }
}
