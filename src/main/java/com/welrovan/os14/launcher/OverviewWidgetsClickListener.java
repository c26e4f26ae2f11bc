/*
 * Each click removes the pending OpenWidgetsRunnable from the decor view's handler and posts it
 * again, so repeated taps within the delay lead to a single run.
 */
package com.welrovan.os14.launcher;

import android.view.View;

/** Edit-mode "widgets" button: the widget list opens SCALE_ANIMATION_DELAYED ms after the click. */
final class OverviewWidgetsClickListener implements View.OnClickListener {
    final Launcher launcher;
    /**
     * A single instance, so removeCallbacks can find the one posted by an earlier click.
     */
    private final Runnable action = new OpenWidgetsRunnable(this);

    OverviewWidgetsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(action);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(action, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
