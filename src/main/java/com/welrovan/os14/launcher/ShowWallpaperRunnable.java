/*
 * Posted after a delay by OverviewWallpaperClickListener. It reaches the launcher through that
 * listener to log the wallpaper click and then open the wallpaper screen.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.EventTracker;

final class ShowWallpaperRunnable implements Runnable {
    /**
     * The launcher is read through this listener each time run executes.
     */
    final OverviewWallpaperClickListener listener;

    ShowWallpaperRunnable(OverviewWallpaperClickListener outer) {
        this.listener = outer;
    }

    @Override
    public final void run() {
        // The wallpaper click is logged under both event names before the wallpaper screen is
        // shown.
        EventTracker.onEvent(this.listener.launcher, "202006_edit_mode_click", "wallpaper");
        EventTracker.onEvent(this.listener.launcher, "edit_mode_click_item_p", "wallpaper");
        this.listener.launcher.showWallpaper();
    }
}
