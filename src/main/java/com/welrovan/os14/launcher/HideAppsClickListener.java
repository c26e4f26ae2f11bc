package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class HideAppsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    HideAppsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // Outside iOS mode, opens the app picker seeded with the current hidden apps JSON under
        // request code 33; iOS mode goes to showHideAppsPicker instead.
        if(!Utilities.IS_IOS_LAUNCHER) {
            ABCChoseAppsActivity.startActivityForJsonResult(this.launcherSetting, SettingData.getHideAppsJson(this.launcherSetting), this.launcherSetting.getString(R.string.select_app_to_hide), 33);
        }
        else {
            LauncherSetting.showHideAppsPicker(this.launcherSetting, this.launcherSetting);
        }

        return false;
    }
}
