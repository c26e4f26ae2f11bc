/*
 * Builds an AlertDialog with the parallel space tips title, message and one positive button. The
 * dialog registers itself as that button's click handler and forwards every press to a listener
 * supplied from outside through setOnGoButtonOnclickListener.
 */
package com.welrovan.os14.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tips on Parallel Space (a second copy of an app, with its own account), with a go button.
 */
public class ParallelSpaceTipsDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    private OnGoButtonOnclickListener mListener;

    public ParallelSpaceTipsDialog(Context context) {
        super(context);
        setTitle(R.string.parallel_space_tips_title);
        setMessage(context.getText(R.string.parallel_space_tips_content));
        setButton(BUTTON_POSITIVE, context.getText(R.string.parallel_space_go), this);
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requires setOnGoButtonOnclickListener to have been called before the button is pressed.
        mListener.onGoButtonClick();
    }
}
