/*
 * Defers the edit-mode settings action through the decor view's handler. Each click first removes
 * any pending run of its OpenEditSettingsRunnable, which is built with this listener, and then
 * posts it again. The runnable therefore runs once after the last tap's delay.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class OverviewEditSettingsClickListener implements View.OnClickListener {
    final Launcher launcher;
    // One runnable per listener, so that a second tap within the delay replaces the queued one.
    private final Runnable action = new OpenEditSettingsRunnable(this);

    OverviewEditSettingsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(action);
        // The settings action runs SCALE_ANIMATION_DELAYED ms after the click, on the window's
        // handler.
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(action, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
