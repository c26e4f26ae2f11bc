/*
 * Builds a vertical panel with a title and a dark-mode switch, themed dark or light at
 * construction. The launcher opens it with openPanel and closes it by passing
 * createCloseAnimator's result to playAnimator. isPanelShowing reports the flag those two methods
 * set, not the view's alpha.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * The iOS-style control center: a panel that the launcher adds over its dimmed desktop. openPanel fades
 * it in; from createCloseAnimator on it counts as closed, and the animator fades it out. Its dark-mode
 * switch saves the toggled night mode and sends control_center_change_dark_mode to the launcher.
 */
public class ControlCenterPanel extends LinearLayout {

    /**
     * Set in openPanel and cleared in createCloseAnimator, before either fade has run.
     */
    private boolean mShowing;

    /** dark: a dark panel, else a light one. */
    public ControlCenterPanel(Context context, boolean dark) {
        super(context);
        TextView title = new TextView(context);
        title.setText(R.string.control_center_title);
        title.setTextSize(22);
        title.setTextColor(dark ? 0xFFFFFFFF : 0xFF000000);
        title.setPadding(48, 48, 48, 48);
        addView(title);
        Switch darkMode = new Switch(context);
        darkMode.setText(R.string.control_center_dark_mode);
        // Copies the title's colours so the switch label matches the chosen theme.
        darkMode.setTextColor(title.getTextColors());
        darkMode.setPadding(48, 0, 48, 48);
        // Starts from the saved night mode, not from the dark argument, so the two can differ.
        darkMode.setChecked(SettingData.getNightModeEnable(context));
        darkMode.setOnCheckedChangeListener((button, checked) -> {
            // Saved before the broadcast, so a receiver that reads the setting sees the new value.
            SettingData.setNightModeEnable(context, checked);
            context.sendBroadcast(new Intent(context.getPackageName() + ".control_center_change_dark_mode"));
        });
        addView(darkMode);
        setOrientation(VERTICAL);
        setBackgroundColor(dark ? 0xE61C1C1E : 0xE6F2F2F7);
        // Taps on the panel do not reach the desktop under it.
        setClickable(true);
    }

    public void openPanel() {
        mShowing = true;
        animate().alpha(1f);
    }

    public boolean isPanelShowing() {
        return mShowing;
    }

    public Animator createCloseAnimator() {
        // The flag drops at once; the caller still has to start the returned animator, for example
        // through playAnimator.
        mShowing = false;
        return ObjectAnimator.ofFloat(this, ALPHA, 0f);
    }

    public void playAnimator(Animator animator) {
        // Cancels a running openPanel fade so it does not compete with the close animator over
        // alpha.
        animate().cancel();
        animator.start();
    }
}
