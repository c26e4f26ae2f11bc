package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.liblauncher.prefs.PrefHelper;

/**
 * Dismiss button of the game-boost folder intro dialog. Stores a flag in the default preferences
 * recording that the intro was seen.
 */
final class GameBoostIntroClickListener implements View.OnClickListener {
    final EditModePagedView pagedView;
    final MaterialDialog dialog;

    GameBoostIntroClickListener(EditModePagedView editModePagedView, MaterialDialog with) {
        pagedView = editModePagedView;
        dialog = with;
    }

    @Override
    public final void onClick(View view) {
        // The flag is written before dismissing, so it is set even if dismissal fails.
        PrefHelper.getInstance(pagedView.mLauncher).putBoolean(PrefHelper.getDefaultPrefName(pagedView.mLauncher), "KEY_EVER_INTRO_GAMEBOOST_FOLDER", true);
        dialog.dismiss();
    }
}
