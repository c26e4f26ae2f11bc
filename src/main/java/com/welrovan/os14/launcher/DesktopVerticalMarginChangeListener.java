/*
 * Keeps the vertical margin preference's summary showing the label of the chosen value, using the
 * same entries array as the horizontal margin listener.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.sub.IconListPreference;

final class DesktopVerticalMarginChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;
    /**
     * Set from the constructor. This preference's summary changes, not necessarily that of the one
     * passed to onPreferenceChange.
     */
    final IconListPreference pref_desktop_vertical_margin;

    DesktopVerticalMarginChangeListener(LauncherSetting launcherSetting, IconListPreference marginPreference) {
        this.launcherSetting = launcherSetting;
        this.pref_desktop_vertical_margin = marginPreference;
    }

    /**
     * Same as the horizontal handler: newValue indexes pref_desktop_margin_entries, so "0" picks
     * the first; a bad value throws before the summary changes.
     */
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        this.pref_desktop_vertical_margin.setSummary(this.launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries)[Integer.parseInt(((String)newValue))]);
        // True lets the preference store the new value.
        return true;
    }
}
