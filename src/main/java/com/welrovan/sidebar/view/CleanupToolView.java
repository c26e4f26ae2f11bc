/*
 * Builds its three children in code: the memory text, a horizontal bar out of 100 and a clickable
 * action label. refreshMemoryInfo reads MemoryUtil's figures, writes the text and stores the
 * percentage in a field. animateProgress later runs the bar from 0 up to that stored value, so
 * refresh must come first. A click on the label only starts MemoryUtil's background clean and does
 * not read the memory again.
 */
package com.welrovan.sidebar.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.os14.cleanupwidget.MemoryUtil;
import com.welrovan.os14.launcher.R;

/**
 * Memory in use out of the total, as a text and a progress bar, with a "clean" action that kills
 * background apps. The primary colour fills the view, the secondary colours its text.
 */
public class CleanupToolView extends LinearLayout implements View.OnClickListener {
    private final TextView memoryText;
    private final ProgressBar progressBar;
    private final TextView actionView;
    private int percent;

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16 dp in pixels, used for the padding, for the bar's height at half, and for the label's
        // top gap; at density 2 it is 32, so the bar is 16 pixels high.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        memoryText = new TextView(context);
        addView(memoryText);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, pad / 2));
        actionView = new TextView(context);
        actionView.setText(R.string.cleanup_action);
        actionView.setGravity(Gravity.END);
        actionView.setPadding(0, pad / 2, 0, 0);
        actionView.setOnClickListener(this);
        addView(actionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getActionView() {
        return actionView;
    }

    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
    }

    public void setSecondaryColor(int color) {
        memoryText.setTextColor(color);
        actionView.setTextColor(color);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    /** Reads the memory figures again and shows them; the bar moves at animateProgress(). */
    public void refreshMemoryInfo() {
        long total = MemoryUtil.getTotalMemory();
        // Clamped at zero in case available memory reads above the total.
        long used = Math.max(0, total - MemoryUtil.getAvailableMemory(getContext()));
        // A zero total gives 0 instead of dividing by zero; 3 GB used of 4 GB gives 75.
        percent = total > 0 ? (int) (used * 100 / total) : 0;
        memoryText.setText(getResources().getString(R.string.memory_used_of_total,
                Formatter.formatShortFileSize(getContext(), used), Formatter.formatShortFileSize(getContext(), total)));
    }

    public void animateProgress() {
        // ObjectAnimator drives the bar through setProgress for 800 ms; a stored 0 leaves the bar
        // empty.
        ObjectAnimator.ofInt(progressBar, "progress", 0, percent).setDuration(800).start();
    }

    @Override
    public void onClick(View v) {
        MemoryUtil.cleanInBackground(getContext());
    }
}
