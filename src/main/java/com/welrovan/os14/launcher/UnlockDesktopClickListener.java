/*
 * Preference click handler that reports the click and then unlocks the desktop for now through the
 * settings activity it holds.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class UnlockDesktopClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    UnlockDesktopClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Reports the click, then runs unlockDesktopForNow on the activity; returning false keeps
     * default handling.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The report is sent first, so the click is recorded before the unlock runs.
        LauncherSetting.unlockDesktopForNow(this.launcherSetting);
        return false;
    }
}
