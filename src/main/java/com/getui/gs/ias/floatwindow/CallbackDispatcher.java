package com.getui.gs.ias.floatwindow;

import java.util.List;

/**
 * Forwards one result to every queued callback in order. It then clears the queue, so each
 * callback fires once per result.
 */
final class CallbackDispatcher implements ResultCallback {
    CallbackDispatcher() {
    }

    @Override
    public final void onSuccess() {
        for (ResultCallback callback : (List<ResultCallback>) FloatActivity.pendingCallbacks) {
            callback.onSuccess();
        }
        FloatActivity.pendingCallbacks.clear();
    }

    @Override
    public final void onFail() {
        for (ResultCallback callback : (List<ResultCallback>) FloatActivity.pendingCallbacks) {
            callback.onFail();
        }
        FloatActivity.pendingCallbacks.clear();
    }
}
