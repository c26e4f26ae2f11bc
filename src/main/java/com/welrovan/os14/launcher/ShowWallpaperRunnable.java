package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.EventTracker;

final class ShowWallpaperRunnable implements Runnable {
    final OverviewWallpaperClickListener this$1;

    ShowWallpaperRunnable(OverviewWallpaperClickListener outer) {
        this.this$1 = outer;
    }

    @Override
    public final void run() {
        // The wallpaper click is logged under both event names before the wallpaper screen is
        // shown.
        EventTracker.onEvent(this.this$1.this$0, "202006_edit_mode_click", "wallpaper");
        EventTracker.onEvent(this.this$1.this$0, "edit_mode_click_item_p", "wallpaper");
        this.this$1.this$0.showWallpaper();
    }
}
