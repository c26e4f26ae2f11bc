/*
 * Applies a color picked from the folder drop-down menu's picker to the stored folder and folder
 * preview background colors.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class FolderDropDownColorListener implements Preference.OnPreferenceChangeListener {

    final FolderDropDownListener parent;

    FolderDropDownColorListener(FolderDropDownListener listener) {
        parent = listener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int oldColor = SettingData.getFolderBackgroundColor(parent.folder.mLauncher);
        int newColor = (Integer) newValue;

        // Always returns true, so the preference accepts the value. When the new color equals the
        // stored one, neither setting is rewritten.
        if (oldColor == newColor) {
            return true;
        } else {
            SettingData.setFolderBackgroundColor(parent.folder.mLauncher, newColor);
            SettingData.setFolderPreviewBackgroundColor(parent.folder.mLauncher, newColor);
            return true;
        }
    }
}
