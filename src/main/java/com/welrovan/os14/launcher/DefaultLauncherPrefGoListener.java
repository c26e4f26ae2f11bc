/*
 * Handles the Go button: it calls LauncherSetting.makeDefaultLauncherPre, clears the shared
 * summary flag so the next dismissal skips its refresh, then closes the dialog.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/** Go button of the default-launcher dialog, as AddNewAppsDialogGoListener. */
final class DefaultLauncherPrefGoListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Context context;
    final MaterialDialog dialog;

    DefaultLauncherPrefGoListener(LauncherSetting launcherSetting, Context context, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.context = context;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        try {
            LauncherSetting.makeDefaultLauncherPre(context);
            // The flag is cleared before dismiss(), so a dismiss listener run by that call already
            // sees false. If makeDefaultLauncherPre throws, the flag stays true and the dialog
            // stays open.
            launcherSetting.isUpdataDefaultLauncherSummarry = false;
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
