/*
 * Handles the positive button of the overview tips dialog. OverviewTipsClickListener builds one of
 * these for each dialog it creates and passes that dialog in. A click therefore closes only the
 * dialog this listener was made with.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class OverviewTipsGotItClickListener implements View.OnClickListener {
    final OverviewTipsClickListener tipsListener;
    final MaterialDialog dialog;

    /**
     * Keeps the dialog that owns this button so the click can close it.
     */
    OverviewTipsGotItClickListener(OverviewTipsClickListener outer, MaterialDialog materialDialog) {
        this.tipsListener = outer;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        // This is the only action of the tips dialog's "got it" button.
        this.dialog.dismiss();
    }
}
