/*
 * Click handler that sends the user to the system's accessibility settings.
 */
package com.welrovan.os14.deepclean;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * "Enable now" in the assistance dialog: opens the system's accessibility settings for request 1.
 */
final class EnableAssistanceListener implements View.OnClickListener {
    final DeepCleanFragment fragment;
    final Dialog dialog;

    EnableAssistanceListener(DeepCleanFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Started from the fragment so that its onActivityResult receives request code 1; the
        // dialog closes once the settings screen is launched.
        fragment.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 1);
        dialog.dismiss();
    }
}
