/*
 * Handles a tap on the deep-clean button by showing a full-width dialog pinned to the bottom of
 * the screen. It then wires the dialog's confirm view to CleanConfirmListener and its cancel view
 * to EnableDialogCancelListener, each built with the same fragment and dialog.
 */
package com.welrovan.os14.deepclean;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welrovan.os14.launcher.R;

final class CleanClickListener implements View.OnClickListener {
    final DeepCleanFragment fragment;
    CleanClickListener(DeepCleanFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Reads the fragment's cached activity field, which onCreateView sets, so this must not
        // run before the view is created.
        final Dialog tipDialog = new Dialog(fragment.activity, R.style.mydialog);
        View view = View.inflate(fragment.activity, R.layout.enable_assistance_dialog, null);
        tipDialog.setContentView(view);

        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelable(true);

        Window dialogWindow = tipDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height comes from a dimension resource, while the width fills the screen.
        lp.height = fragment.activity.getResources().getDimensionPixelOffset(R.dimen.assist_feature_dialog_height);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        tipDialog.show();

        // Both views are looked up in the inflated layout that became the dialog's content, so
        // wiring them after show() still takes effect.
        FrameLayout enableNow = (FrameLayout) view.findViewById(R.id.enable_now);
        RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel);
        enableNow.setOnClickListener(new CleanConfirmListener(fragment, tipDialog));
        cancel.setOnClickListener(new EnableDialogCancelListener(fragment, tipDialog));
    }
}
