package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.EventTracker;

final class OpenWidgetsRunnable implements Runnable {
    final OverviewWidgetsClickListener this$1;

    OpenWidgetsRunnable(OverviewWidgetsClickListener outer) {
        this.this$1 = outer;
    }

    @Override
    public final void run() {
        // The widget click is logged under both event names before the widget action opens.
        EventTracker.onEvent(this.this$1.this$0, "202006_edit_mode_click", "widget");
        EventTracker.onEvent(this.this$1.this$0, "edit_mode_click_item_p", "widget");
        this.this$1.this$0.openWidgetAction();
    }
}
