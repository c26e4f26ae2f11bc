package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class Launcher$45$1 implements View.OnClickListener {
    final Launcher$45 this$1;
    final MaterialDialog val$dialog;

    /**
     * Keeps the dialog that owns this button so the click can close it.
     */
    Launcher$45$1(Launcher$45 outer, MaterialDialog materialDialog) {
        this.this$1 = outer;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        // This is the only action of the tips dialog's "got it" button.
        this.val$dialog.dismiss();
    }
}
