/*
 * Sends the user from the settings screen to the Play Store listing through AppUtil, using the
 * package name the app is running under.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.util.AppUtil;

final class RateClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    RateClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // Opens the store page for this app's own package; returning true marks the click as
        // handled.
        AppUtil.gotoGooglePlay(this.launcherSetting, this.launcherSetting.getPackageName());
        return true;
    }
}
