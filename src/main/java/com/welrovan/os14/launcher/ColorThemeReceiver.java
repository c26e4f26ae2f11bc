/*
 * Receives the color theme broadcast for LauncherSetting. It sets the icon theme preference
 * summary to the color theme name and stores the color theme package and app name in SettingData.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class ColorThemeReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    ColorThemeReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onReceive(Context context, Intent intent) {
        // Only the color theme action is handled; other actions are ignored.
        if(intent.getAction().equals("com.welrovan.os14.launcher.ACTION_COLOR_THEME_SETTING")) {
            this.launcherSetting.pref_icon_theme.setSummary(this.launcherSetting.getString(R.string.android_color_theme));
            // When EXTRA_PREF_CHANGE is true, the base package is stored first, before the color
            // theme package below. The extra defaults to false when absent.
            if(intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(this.launcherSetting, "com.welrovan.os14.launcher");
            }

            // After this, the stored theme package and app name both point at the color theme,
            // matching the summary set above.
            SettingData.setThemePackageName(this.launcherSetting, "com.welrovan.os14.launcher.colortheme");
            SettingData.setThemeAppName(this.launcherSetting, this.launcherSetting.getString(R.string.android_color_theme));
        }
    }
}
