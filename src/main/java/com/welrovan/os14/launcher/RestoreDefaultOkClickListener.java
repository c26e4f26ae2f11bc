/*
 * Confirm button of the restore-defaults dialog in LauncherSetting. It resets the stored
 * preferences through SettingData, closes the dialog it was built with, and recreates the settings
 * activity.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

final class RestoreDefaultOkClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting setting;

    RestoreDefaultOkClickListener(LauncherSetting setting, MaterialDialog dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Calls restorePrefValue on the activity first; the dialog is dismissed only after it
        // returns, and the screen is made again to show the restored values.
        SettingData.restorePrefValue(this.setting);
        this.dialog.dismiss();
        this.setting.recreate();
    }
}
