package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DesktopColumnsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DesktopColumnsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Reports the click, then hands the activity to access$3100 as both arguments; returning false
     * keeps default click handling.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting setting = this.launcherSetting;
        LauncherSetting.access$3100(setting, setting);
        return false;
    }

}
