/*
 * Defers opening the wallpaper screen. Each click removes any queued run of this listener's single
 * ShowWallpaperRunnable from the decor view's handler and posts it again. When the delay ends,
 * that runnable logs the click and shows the wallpaper through this listener's launcher.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class OverviewWallpaperClickListener implements View.OnClickListener {
    final Launcher launcher;
    // One runnable per listener, so that a second tap within the delay replaces the queued one.
    private final Runnable action = new ShowWallpaperRunnable(this);

    OverviewWallpaperClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // View.getHandler() returns null when the view is detached, so this assumes the window is
        // showing.
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(action);
        // The wallpaper screen opens SCALE_ANIMATION_DELAYED ms after the click, not at once.
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(action, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
