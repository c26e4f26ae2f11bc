/*
 * Builders store each choice in fields until show() first calls build, which assembles a vertical
 * layout of title, message, content view and button row inside a new Dialog. After that the same
 * Dialog is reused, so only setMessage and setOnDismissListener still reach it; the other setters
 * change fields that are never read again.
 */
package com.welrovan.os14.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The launcher's own dialog: a title, a message, a content view and up to two buttons, built into a
 * {@link Dialog} when first shown. Its setters chain, so it wraps a Dialog rather than being one. A
 * button with a listener calls only that listener; a button without one closes the dialog. The
 * buttons carry the ids {@code android.R.id.button1} (positive) and {@code button2} (negative).
 */
public class MaterialDialog {

    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private View mContentView;
    private Drawable mBackground;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Created only by build when a message is set, so setMessage updates the live text only after
     * that.
     */
    private TextView mMessageView;
    private Dialog mDialog;

    public MaterialDialog(Context context) {
        mContext = context;
    }

    public MaterialDialog setTitle(int resId) {
        mTitle = mContext.getText(resId);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getString(resId));
    }

    public MaterialDialog setMessage(String message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
        return this;
    }

    public MaterialDialog setContentView(View view) {
        mContentView = view;
        return this;
    }

    /**
     * Another name for setContentView.
     */
    public MaterialDialog setView(View view) {
        return setContentView(view);
    }

    public MaterialDialog setBackground(Drawable background) {
        mBackground = background;
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        mPositiveText = mContext.getText(resId);
        mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        mNegativeText = mContext.getText(resId);
        mNegativeListener = listener;
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        // Applied at once when the dialog is already built; otherwise build passes it on.
        if (mDialog != null) {
            mDialog.setOnDismissListener(listener);
        }
        return this;
    }

    /** The built dialog, or null before the first {@link #show()}. */
    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        if (mDialog == null) {
            // Built on the first show only; later shows reuse the same dialog and layout.
            build();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            // Before the first show there is no dialog, so this does nothing.
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private void build() {
        // 16dp of padding in pixels: at density 2.625 this is 42 after truncation.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        if (mTitle != null) {
            TextView title = new TextView(mContext);
            title.setTextSize(20);
            title.setText(mTitle);
            layout.addView(title);
        }
        if (mMessage != null) {
            mMessageView = new TextView(mContext);
            mMessageView.setText(mMessage);
            layout.addView(mMessageView);
        }
        if (mContentView != null) {
            layout.addView(mContentView);
        }
        if (mPositiveText != null || mNegativeText != null) {
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setGravity(Gravity.END);
            // The negative button is added first so it sits left of the positive one in the
            // right-aligned row.
            addButton(buttons, android.R.id.button2, mNegativeText, mNegativeListener);
            addButton(buttons, android.R.id.button1, mPositiveText, mPositiveListener);
            layout.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mDialog = new Dialog(mContext);
        // The platform requires window features to be requested before setContentView, so this
        // order matters.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        if (mBackground != null) {
            mDialog.getWindow().setBackgroundDrawable(mBackground);
        }
        // A null listener just leaves dismissal unobserved.
        mDialog.setOnDismissListener(mOnDismissListener);
    }

    private void addButton(LinearLayout row, int id, CharSequence text, final View.OnClickListener listener) {
        // No text means no button, even when a listener was set.
        if (text == null) {
            return;
        }
        Button button = new Button(mContext);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default close, so it must dismiss the dialog itself
                // if it should close.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        row.addView(button);
    }
}
