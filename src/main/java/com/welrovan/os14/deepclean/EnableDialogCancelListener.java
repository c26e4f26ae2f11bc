/*
 * Click handler for the confirmation dialog's cancel button; it closes the dialog and does nothing
 * else.
 */
package com.welrovan.os14.deepclean;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel in the confirmation dialog: closes it.
 */
final class EnableDialogCancelListener implements View.OnClickListener {
    final DeepCleanFragment fragment;
    final Dialog dialog;

    EnableDialogCancelListener(DeepCleanFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
