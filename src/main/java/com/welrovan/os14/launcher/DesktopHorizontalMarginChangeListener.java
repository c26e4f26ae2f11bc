/*
 * Keeps the horizontal margin preference's summary in step with the chosen value: each change is
 * logged, then the matching label from pref_desktop_margin_entries is shown.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.sub.IconListPreference;

/**
 * Mirrors the chosen horizontal margin into the summary; returning true lets the preference store
 * the value.
 */
final class DesktopHorizontalMarginChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;
    /**
     * The preference whose summary is rewritten. It comes from the constructor and is not looked
     * up from the activity.
     */
    final IconListPreference pref_desktop_horizontal_margin;

    DesktopHorizontalMarginChangeListener(LauncherSetting launcherSetting, IconListPreference marginPreference) {
        this.launcherSetting = launcherSetting;
        this.pref_desktop_horizontal_margin = marginPreference;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The change is logged first, so it is reported even when the index parse below throws.
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        // newValue is an index string, so "2" picks the third pref_desktop_margin_entries item; a
        // non-numeric or out-of-range value throws.
        this.pref_desktop_horizontal_margin.setSummary(this.launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries)[Integer.parseInt(((String)newValue))]);
        return true;
    }
}
