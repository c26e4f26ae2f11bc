/*
 * A MaterialDialog that asks to become the default launcher. Callers register their action through
 * setOnGoButtonOnclickListener.
 */
package com.welrovan.os14.launcher;

import android.content.Context;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * "Set as default launcher" prompt: a message and a go button (button1), whose tap goes to the listener.
 */
public class SetDefaultLauncherDialog extends MaterialDialog {

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    public SetDefaultLauncherDialog(Context context) {
        super(context);
        setTitle(R.string.set_default_title).setMessage(R.string.request_default_message);
    }

    public void setOnGoButtonOnclickListener(final OnGoButtonOnclickListener listener) {
        // The go button is added only here. Its lambda calls the given listener on every press.
        setPositiveButton(R.string.set_default_go, v -> listener.onGoButtonClick());
    }
}
