/*
 * Handles taps that enter edit mode. Each tap logs analytics events, then posts
 * OverviewEditRunnable on the window's decor-view handler after Launcher.SCALE_ANIMATION_DELAYED,
 * and that runnable calls back into host.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.support.EventTracker;

final class EditModeClickListener implements View.OnClickListener {
    final Launcher host;
    // One runnable per listener, so that a second tap within the delay replaces the queued one.
    private final OverviewEditRunnable overviewEditRunnable = new OverviewEditRunnable(this);

    EditModeClickListener(Launcher launcher) {
        this.host = launcher;
    }

    @Override
    public final void onClick(View view) {
        // Both events are logged before scheduling, so every tap is counted even when a queued run
        // gets replaced.
        EventTracker.logEventWithLabel(this.host, "202006_edit_mode_click", "diy_desktop");
        EventTracker.logEventWithLabel(this.host, "edit_mode_click_item_p", "diy_desktop");
        this.host.getWindow().getDecorView().getHandler().removeCallbacks(overviewEditRunnable);
        this.host.getWindow().getDecorView().getHandler().postDelayed(overviewEditRunnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
