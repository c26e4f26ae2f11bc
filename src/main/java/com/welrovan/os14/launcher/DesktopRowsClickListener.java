/*
 * Opens the desktop-rows dialog when its preference is clicked, after logging the click.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DesktopRowsClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The settings activity, also given as both helper arguments.
     */
    final LauncherSetting launcherSetting;

    DesktopRowsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Reports the click, then calls showDesktopRowsDialog with the activity as both arguments; false
        // keeps default handling.
        LauncherSetting.showDesktopRowsDialog(this.launcherSetting, this.launcherSetting);
        return false;
    }
}
