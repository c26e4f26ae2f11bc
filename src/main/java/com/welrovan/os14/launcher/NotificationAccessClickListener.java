package com.welrovan.os14.launcher;

import android.content.Intent;
import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class NotificationAccessClickListener implements View.OnClickListener {
    final MaterialDialog val$dialog;
    final LauncherSetting this$0;

    NotificationAccessClickListener(LauncherSetting setting, MaterialDialog dialog) {
        this.this$0 = setting;
        this.val$dialog = dialog;
    }

    public final void onClick(View view) {
        // Opens the system notification listener settings from the activity, then closes the
        // dialog; no result is awaited.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(268435456);
        this.this$0.startActivity(intent);
        this.val$dialog.dismiss();
    }
}
