/*
 * Result handler passed to RomUtils.requestSpecialRom by SystemFloatWindow. On success it logs the
 * thread id, adds the owner's view with its layoutParams, calls FloatWindow.show and then the
 * owner's callback; on failure it only notifies that callback, if set.
 */
package com.getui.gs.ias.floatwindow;

import com.getui.gs.ias.util.Logger;

class LoggingShowCallback implements ResultCallback {
    final SystemFloatWindow owner;

    LoggingShowCallback(SystemFloatWindow systemFloatWindow) {
        this.owner = systemFloatWindow;
    }

    @Override
    public void onSuccess() {
        Logger.info("floaPhone init thread id:" + Thread.currentThread().getId());
        this.owner.windowManager.addView(this.owner.view, this.owner.layoutParams);
        FloatWindow.getInstance().show();
        if (this.owner.callback != null) {
            this.owner.callback.onSuccess();
        }
    }

    @Override
    public void onFail() {
        if (this.owner.callback != null) {
            this.owner.callback.onFail();
        }
    }
}
