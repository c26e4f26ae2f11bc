/*
 * Handles changes to the set-default-launcher preference in LauncherSetting. Every change is
 * reported through GAOnPreferenceChange and sets the summary flag. Switching on while not yet
 * checked either runs makeDefaultLauncherPre directly or first shows a MaterialDialog whose
 * positive button leads there, with the message chosen by Build.BRAND. Switching off while checked
 * runs makeDefaultLauncherPre directly.
 */
package com.welrovan.os14.launcher;

import android.os.Build;
import android.preference.Preference;
import android.text.TextUtils;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class DefaultLauncherPrefChangeListener implements Preference.OnPreferenceChangeListener {
    /**
     * The settings screen that owns the preferences, the dialog context and the summary flag used
     * here.
     */
    final LauncherSetting launcherSetting;

    DefaultLauncherPrefChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Acts only when newValue differs from pref_set_default_launcher's current checked state;
     * returns true in every case, so newValue is stored.
     */
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        // Set on every change, before any branch, even when nothing else below runs.
        this.launcherSetting.isUpdataDefaultLauncherSummarry = true;
        // newValue must be a Boolean; any other type fails this cast.
        if(((Boolean)newValue).booleanValue()) {
            if(!this.launcherSetting.pref_set_default_launcher.isChecked()) {
                // The click is reported before either the direct call or the dialog.
                LauncherSetting.GAOnPreferenceClick(preference);
                // For one device brand the default launcher step runs directly, and any exception
                // from it is ignored.
                if(TextUtils.equals(Build.BRAND, "Realme")) {
                    try {
                        LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
                    }
                    catch(Exception e) {
                        // ignored
                    }
                }
                else {
                    MaterialDialog dialog = new MaterialDialog(this.launcherSetting);
                    String brand = Build.BRAND;
                    // The message is chosen per device brand, falling back to the generic one for
                    // any other brand.
                    int messageId = brand.equals("Xiaomi") ? R.string.pref_set_default_launcher_dialog_on_xiaomi_msg : brand.equals("Meizu") ? R.string.pref_set_default_launcher_dialog_on_meizu_msg : brand.equals("HONOR") ? R.string.pref_set_default_launcher_dialog_on_honor_msg : R.string.pref_set_default_launcher_dialog_on_msg;
                    dialog.setMessage(messageId);
                    // The positive button gets DefaultLauncherPrefGoListener with the setting
                    // passed twice, and any dismissal of the dialog reaches
                    // DefaultLauncherPrefDismissListener.
                    dialog.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new DefaultLauncherPrefGoListener(this.launcherSetting, this.launcherSetting, dialog)).setOnDismissListener(new DefaultLauncherPrefDismissListener(this.launcherSetting)).show();
                }
            }
        }
        else if(this.launcherSetting.pref_set_default_launcher.isChecked()) {
            // Turning it off acts only if it was on before; unlike the brand branch, exceptions
            // here are not caught.
            LauncherSetting.GAOnPreferenceClick(preference);
            LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
        }

        // The value is accepted at once, before any dialog is answered.
        return true;
    }
}
