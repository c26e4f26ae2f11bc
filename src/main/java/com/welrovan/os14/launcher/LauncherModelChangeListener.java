/*
 * Accepts or rejects a new launcher-model choice for LauncherSetting; an accepted one flags a
 * restart and is passed to SettingData.switchLauncherModel.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class LauncherModelChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherModelChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Accepts only the normal, s10 and ios models; any other value returns false, so it is not
     * stored and no restart is flagged.
     */
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean validModel = false;
        // A null value passes the cast and equals none of the names, so it is rejected; a value
        // that is not a CharSequence throws ClassCastException.
        if(TextUtils.equals(((CharSequence)newValue), "launcher_model_normal") || TextUtils.equals(((CharSequence)newValue), "launcher_model_s10")) {
            validModel = true;
        }
        else if(TextUtils.equals(((CharSequence)newValue), "launcher_model_ios")) {
            validModel = true;
        }

        if(validModel) {
            // Static flag marking that the launcher needs a restart; set only for an accepted
            // model.
            LauncherSetting.mRestartLauncher = true;
            SettingData.switchLauncherModel(this.launcherSetting, ((String)newValue));
        }

        return validModel;
    }
}
