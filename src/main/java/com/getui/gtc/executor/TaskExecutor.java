/*
 * A singleton wrapping a single-thread executor, so tasks run one at a time in the order they were
 * submitted.
 */
package com.getui.gtc.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the core's tasks in order on one background thread.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * The worker is a non-daemon thread from the default factory, and nothing here ever shuts it
     * down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
