package com.getui.gs.ias.floatwindow;

import java.util.List;

/**
 * Forwards one result to every queued callback in order. It then drops the queue, so each
 * callback fires once per result and the next request without permission shows the dialog again.
 */
final class CallbackDispatcher implements ResultCallback {
    CallbackDispatcher() {
    }

    @Override
    public final void onSuccess() {
        for (ResultCallback callback : (List<ResultCallback>) FloatActivity.pendingCallbacks) {
            callback.onSuccess();
        }
        FloatActivity.pendingCallbacks = null;
    }

    @Override
    public final void onFail() {
        for (ResultCallback callback : (List<ResultCallback>) FloatActivity.pendingCallbacks) {
            callback.onFail();
        }
        FloatActivity.pendingCallbacks = null;
    }
}
