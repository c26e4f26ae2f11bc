/*
 * Saves a color picked for a folder background, writing the same value to both the folder setting
 * and the preview background setting.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class FolderColorChangeListener implements Preference.OnPreferenceChangeListener {

    final FolderColorClickListener parent;

    FolderColorChangeListener(FolderColorClickListener clickListener) {
        parent = clickListener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int oldColor = SettingData.getFolderBackgroundColor(parent.folder.mLauncher);
        int newColor = (Integer) newValue;

        // Returns true in both cases, so the change is accepted. Settings are written only when
        // the color differs, so choosing the stored color again writes nothing.
        if (oldColor == newColor) {
            return true;
        } else {
            SettingData.setFolderBackgroundColor(parent.folder.mLauncher, newColor);
            SettingData.setFolderPreviewBackgroundColor(parent.folder.mLauncher, newColor);
            return true;
        }
    }
}
