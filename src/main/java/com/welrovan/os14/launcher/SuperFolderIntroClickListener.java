/*
 * Closes the super folder intro dialog and marks the intro as seen. The mark is a true value under
 * KEY_EVER_INTRO_SUPER_FOLDER in the launcher's default preferences file, reached through the
 * EditModePagedView's launcher.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.liblauncher.prefs.PrefHelper;

/**
 * Dismiss button of the super folder intro dialog. Stores a flag in the default preferences
 * recording that the intro was seen.
 */
final class SuperFolderIntroClickListener implements View.OnClickListener {
    final EditModePagedView pagedView;
    final MaterialDialog dialog;

    SuperFolderIntroClickListener(EditModePagedView editModePagedView, MaterialDialog materialDialog) {
        pagedView = editModePagedView;
        dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        // The flag is written before dismissing, so it is set even if dismissal fails.
        PrefHelper.getInstance(pagedView.mLauncher).putBoolean(PrefHelper.getDefaultPrefName(pagedView.mLauncher), "KEY_EVER_INTRO_SUPER_FOLDER", true);
        dialog.dismiss();
    }
}
