package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$68 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$68(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // The result comes back to LauncherSetting tagged with request code 1111.
        this.launcherSetting.startActivityForResult(new Intent(this.launcherSetting, SearchStyleActivity.class), 1111);
        return false;
    }
}
