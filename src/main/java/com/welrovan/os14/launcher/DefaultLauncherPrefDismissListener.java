/*
 * Refreshes the default-launcher summary when its dialog closes, unless the Go button has just
 * cleared isUpdataDefaultLauncherSummarry, a flag on LauncherSetting that it shares with
 * DefaultLauncherPrefGoListener.
 */
package com.welrovan.os14.launcher;

import android.content.DialogInterface;

/** Dismissal of the default-launcher dialog, as AddNewAppsDialogDismissListener. */
final class DefaultLauncherPrefDismissListener implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    DefaultLauncherPrefDismissListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        if (launcherSetting.isUpdataDefaultLauncherSummarry) {
            launcherSetting.setDefaultLauncherSummary();
        }
        // The flag is set back to true on every dismissal, so only the dismissal right after a Go
        // click skips the refresh.
        launcherSetting.isUpdataDefaultLauncherSummarry = true;
    }
}
