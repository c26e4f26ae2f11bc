/*
 * Stand-in for the material-dialogs library's MaterialDialog (served, but its support-library resources clash
 * with androidx core's in one aapt link): only the Builder members the launcher calls, over an AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Here the platform AlertDialog draws the dialog and its buttons, and closes it after the callback
 * runs. The library itself uses its own layout.
 */
public class MaterialDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /** Told which button was pressed; the dialog closes after it. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    private ButtonCallback mCallback;

    protected MaterialDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mCallback == null) {
            return;
        }
        if (which == BUTTON_POSITIVE) {
            mCallback.onPositive(this);
        } else if (which == BUTTON_NEGATIVE) {
            mCallback.onNegative(this);
        } else {
            mCallback.onNeutral(this);
        }
    }

    public static class Builder {
        private final MaterialDialog mDialog;

        public Builder(Context context) {
            mDialog = new MaterialDialog(context);
        }

        public Builder title(int resId) {
            mDialog.setTitle(resId);
            return this;
        }

        public Builder content(int resId) {
            mDialog.setMessage(mDialog.getContext().getText(resId));
            return this;
        }

        public Builder positiveText(int resId) {
            return button(BUTTON_POSITIVE, resId);
        }

        public Builder negativeText(int resId) {
            return button(BUTTON_NEGATIVE, resId);
        }

        public Builder neutralText(int resId) {
            return button(BUTTON_NEUTRAL, resId);
        }

        private Builder button(int which, int resId) {
            mDialog.setButton(which, mDialog.getContext().getText(resId), mDialog);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            mDialog.mCallback = callback;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public MaterialDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
