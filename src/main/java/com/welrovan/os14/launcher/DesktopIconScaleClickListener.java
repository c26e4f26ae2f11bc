/*
 * Opens the icon scale dialog for the desktop icon scale preference when that entry is clicked.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DesktopIconScaleClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Its pref_desktop_icon_scale field is read at click time, not at construction.
     */
    final LauncherSetting launcherSetting;

    DesktopIconScaleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Reports the click, then passes the activity twice plus the icon scale preference to
        // showIconScaleDialog.
        LauncherSetting.showIconScaleDialog(this.launcherSetting, this.launcherSetting, this.launcherSetting.pref_desktop_icon_scale);
        // False leaves the click to the preference's default handling.
        return false;
    }
}
