/*
 * Handles clicks on the lock-desktop checkbox in the launcher settings screen. It first logs the
 * click through LauncherSetting, then reads the checkbox's state after the click and, if it is
 * checked, writes the unlock flag through SettingData.
 */
package com.welrovan.os14.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class LockDesktopClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final CheckBoxPreference pref_desktop_lock_desktop;

    LockDesktopClickListener(LauncherSetting launcherSetting, CheckBoxPreference lockPreference) {
        this.launcherSetting = launcherSetting;
        this.pref_desktop_lock_desktop = lockPreference;
    }

    /**
     * Only checking the box writes anything: it sets the unlock flag to false. Unchecking leaves
     * the stored unlock flag unchanged.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if(this.pref_desktop_lock_desktop.isChecked()) {
            SettingData.setDesktopUnLockDesktop(this.launcherSetting, false);
        }

        // Returning false leaves the click unconsumed, so the framework's further click handling
        // for this preference still runs.
        return false;
    }
}
