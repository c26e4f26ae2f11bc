/*
 * Preference click handler for the transparent status bar option: it reports the click through
 * LauncherSetting and leaves the rest of the click handling to the preference.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class TransparentStatusBarClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The settings screen whose preference field is read on each click.
     */
    final LauncherSetting launcherSetting;

    TransparentStatusBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Only reports the click; returning false leaves the checkbox's own toggle and storage in
     * place.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.pref_desktop_transparent_status_bar_clone.isChecked();
        return false;
    }
}
