/*
 * Carries out an item picked from a folder's drop-down menu, chosen by the item's id. Id 0 adds
 * apps, 1 sorts the folder and records that choice, 2 toggles the folder's make-cover state, and 3
 * opens a background color picker. Sorting also rewrites the item positions in the database and,
 * for an app library folder, notifies its listener. Ids outside 0 to 3 are ignored.
 */
package com.welrovan.os14.launcher;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.os14.ad.billing.PrimeManager;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.UIUtil;
import com.welrovan.os14.launcher.widget.SimpleDropDownAdapter;
import com.welrovan.os14.launcher.widget.SimpleSpinner;

import java.util.Set;

final class FolderDropDownListener implements SimpleSpinner.OnDropDownListener {

    final Folder folder;

    FolderDropDownListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem dropDownItem) {
        switch (dropDownItem.id) {
            case 0:
                // Uses the same check as the folder's add button: nothing happens when isPurchased
                // is true, and a locked desktop shows the lock dialog instead of adding apps.
                if (!PrimeManager.isPurchased(folder.mLauncher)) {
                    if (SettingData.getDesktopLockDesktop(folder.mLauncher)
                            && !SettingData.getDesktopUnLockDesktop(folder.mLauncher)) {
                        UIUtil.showDesktopLockDialog(folder.mLauncher, folder.mLauncher.isAlreadyOpenLockDialog);
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                        return;
                    }
                    LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                    folder.mLauncher.requestAddAppsToFolder(folder.mInfo);
                }
                break;
            case 1:
                // The folder id is stored as a string and added only if it is absent, so sorting
                // the same folder again does not save the set again.
                Set<String> sortSet = SettingData.getFolderSortSet(folder.mLauncher);
                String id = "" + folder.mInfo.id;
                if (!sortSet.contains(id)) {
                    sortSet.add(id);
                    SettingData.setFolderSortSet(folder.mLauncher, sortSet);
                }
                // Reorders the contents, then marks the grid placement dirty and reverts its state
                // so the new order is laid out, before all positions are written in one batch.
                folder.placeInReadingOrder(folder.mInfo.contents);
                if (folder.mContent != null) {
                    folder.mContent.setItemPlacementDirty(true);
                    folder.mContent.revertState();
                    folder.mItemsInvalidated = true;
                }
                folder.updateItemLocationsInDatabaseBatch();
                // An app library folder also passes its new reading order to its listener.
                // Returning here ends the method just as the break below would.
                if (folder.isOSAppLibraryFolder && folder.updateAppLibraryFolderListener != null) {
                    folder.updateAppLibraryFolderListener.updateAppLibraryFolder(folder.getItemsInReadingOrder());
                    return;
                }
                break;
            case 2:
                // A true flag is cleared only when markPurchased returns false, and the folder id
                // is then appended to the make-cover key; for id 7 that appends ":7;". A false
                // flag is set, removeMakeCoverKey is called with the id, and the preview
                // background is refreshed.
                if (folder.mInfo.isMakefolder) {
                    if (!PrimeManager.markPurchased(folder.mLauncher)) {
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", folder.mLauncher);
                        folder.mInfo.isMakefolder = false;
                        Launcher launcher = folder.mLauncher;
                        long folderId = folder.mInfo.id;
                        String key = SettingData.getFolderMakeCoverKey(launcher);
                        String newKey = key + ":" + folderId + ";";
                        SettingData.setFolderMakeCoverKey(launcher, newKey);
                    }
                } else {
                    folder.mInfo.isMakefolder = true;
                    FolderInfo.removeMakeCoverKey(folder.mLauncher, folder.mInfo.id);
                    folder.mFolderIcon.setPreviewBackground(folder.mInfo);
                }
                // Runs after either branch, even when the purchase check skipped the change. It
                // clears the preview bitmap and resets the style to 0.
                FolderIcon folderIcon = folder.mFolderIcon;
                folderIcon.mPreviewBitmap = null;
                folderIcon.mPreviewStyle = 0;
                return;
            case 3:
                // Sets up the same picker as the folder color button, but without setStandalone,
                // and sends the picked color to FolderDropDownColorListener. Both branches return.
                if (!PrimeManager.markPurchased(folder.mLauncher)) {
                    ColorPickerPreference cp = new ColorPickerPreference(folder.mLauncher);
                    cp.setKey("pref_folder_background_color");
                    cp.setKeepAlpha(true);
                    cp.setShowHex(true);
                    cp.setColor(SettingData.getFolderBackgroundColor(folder.mLauncher));
                    cp.showPicker();
                    cp.setOnPreferenceChangeListener(new FolderDropDownColorListener(this));
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
