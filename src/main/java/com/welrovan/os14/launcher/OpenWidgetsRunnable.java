/*
 * Runs when OverviewWidgetsClickListener's delay ends: it logs the widget button click to
 * analytics under two event names, then opens the widget action on that listener's launcher.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.EventTracker;

final class OpenWidgetsRunnable implements Runnable {
    final OverviewWidgetsClickListener listener;

    OpenWidgetsRunnable(OverviewWidgetsClickListener outer) {
        this.listener = outer;
    }

    @Override
    public final void run() {
        // The widget click is logged under both event names before the widget action opens.
        EventTracker.onEvent(this.listener.launcher, "202006_edit_mode_click", "widget");
        EventTracker.onEvent(this.listener.launcher, "edit_mode_click_item_p", "widget");
        this.listener.launcher.openWidgetAction();
    }
}
