/*
 * Closes the dialog it was built with when its view is tapped, and does nothing else.
 */
package com.welrovan.os14.deepclean;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener{
    final DeepCleanFragment fragment;
    final Dialog dialog;
    DialogDismissListener(DeepCleanFragment fragment, Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
