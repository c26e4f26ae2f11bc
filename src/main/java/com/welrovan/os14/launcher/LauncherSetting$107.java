package com.welrovan.os14.launcher;

import android.content.DialogInterface;

/** Dismissal of the default-launcher dialog, as LauncherSetting$63$1. */
final class LauncherSetting$107 implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$107(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (launcherSetting.isUpdataDefaultLauncherSummarry) {
            launcherSetting.setDefaultLauncherSummary();
        }
        launcherSetting.isUpdataDefaultLauncherSummarry = true;
    }
}
