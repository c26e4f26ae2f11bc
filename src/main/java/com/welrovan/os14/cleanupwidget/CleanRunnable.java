/*
 * Puts MemoryUtil.killBackgroundApps in a Runnable so it can be handed to another thread; the
 * context is held until run.
 */
package com.welrovan.os14.cleanupwidget;

import android.content.Context;

/**
 * Kills other apps' background processes off the main thread (MemoryUtil.cleanInBackground).
 */
final class CleanRunnable implements Runnable {
    private final Context context;

    CleanRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        MemoryUtil.killBackgroundApps(context);
    }
}
