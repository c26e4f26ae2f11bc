package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.EventTracker;
import com.welrovan.os14.launcher.util.GestureActionUtil;

final class OpenEditSettingsRunnable implements Runnable {
    final OverviewEditSettingsClickListener this$1;

    OpenEditSettingsRunnable(OverviewEditSettingsClickListener outer) {
        this.this$1 = outer;
    }

    @Override
    public final void run() {
        EventTracker.onEvent(this.this$1.this$0, "202006_edit_mode_click", "os13setting");
        EventTracker.onEvent(this.this$1.this$0, "edit_mode_click_item_p", "os14setting");
        // Edit modes 2, 3 and 4 open the system settings and log an extra event. Every other mode
        // opens this launcher's own settings.
        if (this.this$1.this$0.mCurOverviewEditMode == 2 || this.this$1.this$0.mCurOverviewEditMode == 4 || this.this$1.this$0.mCurOverviewEditMode == 3) {
            GestureActionUtil.startSystemSettings(this.this$1.this$0);
            EventTracker.onEvent(this.this$1.this$0.getApplicationContext(), "editMode", "SYS_setting");
            return;
        }
        Launcher.isGalaxySTheme();
        this.this$1.this$0.startSettings();
    }
}
