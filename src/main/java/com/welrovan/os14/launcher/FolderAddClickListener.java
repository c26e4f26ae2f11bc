/*
 * Handles a tap on a folder's add button by asking the launcher to add apps to that folder.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.ad.billing.PrimeManager;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.UIUtil;

final class FolderAddClickListener implements View.OnClickListener {

    final Folder folder;

    FolderAddClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onClick(View v) {
        // All of the work depends on isPurchased returning false; when it returns true, the tap
        // does nothing.
        if (!PrimeManager.isPurchased(folder.mLauncher)) {
            // When the desktop is locked and not unlocked, the lock dialog is shown and the event
            // is logged, but no apps are added.
            if (SettingData.getDesktopLockDesktop(folder.mLauncher)
                    && !SettingData.getDesktopUnLockDesktop(folder.mLauncher)) {
                UIUtil.showDesktopLockDialog(folder.mLauncher, folder.mLauncher.isAlreadyOpenLockDialog);
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                return;
            }
            LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
            folder.mLauncher.requestAddAppsToFolder(folder.mInfo);
        }
    }
}
