/*
 * Mirrors the persistent search bar checkbox into SettingData's show-search-bar flag whenever the
 * preference is clicked. It returns false, which leaves the click unconsumed so the preference's
 * normal handling still runs.
 */
package com.welrovan.os14.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class PersistentSearchBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    /**
     * The checkbox whose state is copied. It is read instead of the preference argument passed to
     * onPreferenceClick.
     */
    final CheckBoxPreference pref_persistent_search_bar;

    PersistentSearchBarClickListener(LauncherSetting launcherSetting, CheckBoxPreference searchBarPreference) {
        this.launcherSetting = launcherSetting;
        this.pref_persistent_search_bar = searchBarPreference;
    }

    /**
     * The checkbox has already toggled when this runs, so isChecked() gives the new state, which
     * is copied into SettingData's show-search-bar flag.
     */
    public final boolean onPreferenceClick(Preference preference) {
        if(this.pref_persistent_search_bar.isChecked()) {
            SettingData.setShowSearchBar(this.launcherSetting, true);
        }
        else {
            SettingData.setShowSearchBar(this.launcherSetting, false);
        }

        return false;
    }
}
