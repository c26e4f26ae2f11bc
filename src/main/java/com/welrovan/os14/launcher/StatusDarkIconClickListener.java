/*
 * Copies LauncherSetting's dark status icon checkbox into SettingData on every click. The box is
 * read through the activity's field, not the preference argument. Returning false leaves the click
 * unconsumed.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class StatusDarkIconClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    StatusDarkIconClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * isChecked() already holds the toggled state here; it is copied straight into the stored dark
     * status icon setting.
     */
    public final boolean onPreferenceClick(Preference preference) {
        if(this.launcherSetting.pref_desktop_status_dark_icon.isChecked()) {
            SettingData.setDesktopStatusDarkIcon(this.launcherSetting, true);
        }
        else {
            SettingData.setDesktopStatusDarkIcon(this.launcherSetting, false);
        }

        return false;
    }
}
