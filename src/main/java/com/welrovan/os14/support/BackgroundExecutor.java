/*
 * Queues jobs on one shared worker thread, so a slow job delays every job queued behind it.
 */
package com.welrovan.os14.support;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** One worker thread: jobs run off the main thread, in the order given. */
public final class BackgroundExecutor {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable job) {
        EXECUTOR.execute(job);
    }
}
