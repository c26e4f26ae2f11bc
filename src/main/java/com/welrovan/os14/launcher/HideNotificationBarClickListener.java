package com.welrovan.os14.launcher;

import android.os.Build;
import android.preference.Preference;

final class HideNotificationBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    HideNotificationBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Turning hiding on shows the notices dialog and reverts the box, so this click alone
        // never leaves it checked.
        if(this.launcherSetting.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(this.launcherSetting, this.launcherSetting.pref_desktop_hide_notification_bar, this.launcherSetting.pref_desktop_status_dark_icon);
            this.launcherSetting.pref_desktop_hide_notification_bar.setChecked(false);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.launcherSetting.pref_desktop_status_dark_icon != null) {
            this.launcherSetting.pref_desktop_status_dark_icon.setEnabled(true);
        }

        return false;
    }
}
