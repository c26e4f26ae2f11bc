/*
 * Opens the desktop-columns dialog when its preference is clicked, after logging the click through
 * LauncherSetting.GAOnPreferenceClick.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DesktopColumnsClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The settings activity that owns the preference.
     */
    final LauncherSetting launcherSetting;

    DesktopColumnsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Reports the click, then hands the activity to showDesktopColumnsDialog as both arguments;
     * returning false keeps default click handling.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showDesktopColumnsDialog(this.launcherSetting, this.launcherSetting);
        return false;
    }

}
