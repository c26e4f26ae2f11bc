/*
 * Opens SearchStyleActivity for a result. The chosen style is stored by that activity itself, so
 * LauncherSetting receives only a RESULT_OK with an empty intent.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

final class SearchBarStyleClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SearchBarStyleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // The result comes back to LauncherSetting tagged with request code 1111.
        this.launcherSetting.startActivityForResult(new Intent(this.launcherSetting, SearchStyleActivity.class), 1111);
        return false;
    }
}
