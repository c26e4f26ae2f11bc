/*
 * Long-press listener for the wallpaper button that only gives haptic feedback through the
 * launcher and otherwise leaves the event to the view.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class OverviewWallpaperLongClickListener implements View.OnLongClickListener {
    final Launcher host;

    OverviewWallpaperLongClickListener(Launcher launcher) {
        this.host = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        Launcher.performLongPressHaptic(this.host);
        // Returning false leaves the long press unconsumed, so the view's click can still fire.
        return false;
    }
}
