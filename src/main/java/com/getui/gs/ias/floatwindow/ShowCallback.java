/*
 * Result handler used by SystemFloatWindow's permission path. On success it adds the owner's view
 * with its layoutParams, calls FloatWindow.show, then notifies the owner's callback; on failure it
 * only notifies that callback, if set.
 */
package com.getui.gs.ias.floatwindow;

class ShowCallback implements ResultCallback {
    final SystemFloatWindow owner;

    ShowCallback(SystemFloatWindow systemFloatWindow) {
        this.owner = systemFloatWindow;
    }

    @Override
    public void onSuccess() {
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
