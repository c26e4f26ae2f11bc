/*
 * Shows the overview tips dialog on each click. A new MaterialDialog is built every time, and its
 * got-it button is given that same dialog instance so a click can close exactly it.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class OverviewTipsClickListener implements View.OnClickListener {
    final Launcher launcher;

    OverviewTipsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // Shows the overview tips dialog. Its single button only closes it and changes nothing
        // else.
        MaterialDialog materialDialog = new MaterialDialog(this.launcher);
        materialDialog.setTitle(R.string.overview_tips_title).setMessage(R.string.overview_tips_content).setPositiveButton(R.string.got_it, new OverviewTipsGotItClickListener(this, materialDialog)).show();
    }
}
