/*
 * Posts tasks to the main looper; a posted task runs later, even when posted from the main thread.
 */
package com.getui.gs.ias.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the SDK's tasks on the main looper, where its dialogs and windows must be made.
 */
public class AsyncExecutor {
    private static final AsyncExecutor INSTANCE = new AsyncExecutor();

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // A new Handler per call; all share the main queue, so undelayed tasks run in the order
        // they were posted.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void executeDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
