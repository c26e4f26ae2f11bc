/*
 * Runs the edit-mode settings action for OverviewEditSettingsClickListener. It logs two click
 * events against the outer listener's launcher, then picks between the system settings and the
 * launcher's own settings. The choice follows the launcher's mCurOverviewEditMode as it is when
 * the runnable runs, not when it was created.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.EventTracker;
import com.welrovan.os14.launcher.util.GestureActionUtil;

final class OpenEditSettingsRunnable implements Runnable {
    final OverviewEditSettingsClickListener listener;

    OpenEditSettingsRunnable(OverviewEditSettingsClickListener outer) {
        this.listener = outer;
    }

    @Override
    public final void run() {
        // Both events are sent before the branch, so each click is counted once whichever settings
        // screen opens.
        EventTracker.onEvent(this.listener.launcher, "202006_edit_mode_click", "os13setting");
        EventTracker.onEvent(this.listener.launcher, "edit_mode_click_item_p", "os14setting");
        // Edit modes 2, 3 and 4 open the system settings and log an extra event. Every other mode
        // opens this launcher's own settings.
        if (this.listener.launcher.mCurOverviewEditMode == 2 || this.listener.launcher.mCurOverviewEditMode == 4 || this.listener.launcher.mCurOverviewEditMode == 3) {
            GestureActionUtil.startSystemSettings(this.listener.launcher);
            EventTracker.onEvent(this.listener.launcher.getApplicationContext(), "editMode", "SYS_setting");
            // Returning here skips startSettings, so each run opens only one settings screen: for
            // example, mode 3 opens the system settings only, and mode 1 opens only the launcher's
            // own.
            return;
        }
        Launcher.isGalaxySTheme();
        this.listener.launcher.startSettings();
    }
}
