/*
 * Button handler in a dialog shown from LauncherSetting. It sends the user to the system screen
 * for granting notification listener access and then closes the dialog.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class NotificationAccessClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting setting;

    NotificationAccessClickListener(LauncherSetting setting, MaterialDialog dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Opens the system notification listener settings from the activity, then closes the
        // dialog; no result is awaited.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.setting.startActivity(intent);
        // If startActivity throws because nothing handles the action, this line is not reached and
        // the dialog stays open.
        this.dialog.dismiss();
    }
}
