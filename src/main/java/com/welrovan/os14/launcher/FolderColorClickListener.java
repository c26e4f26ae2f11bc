/*
 * Opens a color picker, preset to the saved folder background color, when a folder's color button
 * is tapped, and passes the picked color to a FolderColorChangeListener.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.os14.ad.billing.PrimeManager;
import com.welrovan.os14.launcher.setting.data.SettingData;

final class FolderColorClickListener implements View.OnClickListener {

    final Folder folder;

    FolderColorClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onClick(View v) {
        // The picker opens only when markPurchased returns false.
        if (!PrimeManager.markPurchased(folder.mLauncher)) {
            ColorPickerPreference cp = new ColorPickerPreference(folder.mLauncher);
            cp.setKey("pref_folder_background_color");
            cp.setKeepAlpha(true);
            cp.setShowHex(true);
            // Unlike the drop-down menu path, this picker is marked standalone.
            cp.setStandalone();
            cp.setColor(SettingData.getFolderBackgroundColor(folder.mLauncher));
            cp.showPicker();
            cp.setOnPreferenceChangeListener(new FolderColorChangeListener(this));
        }
    }
}
