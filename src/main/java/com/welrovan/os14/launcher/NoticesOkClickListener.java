/*
 * Handles the OK button of a notice dialog that turns on the swipe-down gesture. It keeps the
 * context, the two preferences to update and the dialog to close. On click it sets the static
 * Workspace flag, stores the gesture action through SettingData, and updates both checkboxes so
 * the screen matches at once. It dismisses the dialog last.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

final class NoticesOkClickListener implements View.OnClickListener {
    final Context context;
    final MaterialDialog dialog;
    final CheckBoxPreference prefDarkIcon;
    final CheckBoxPreference prefKey;

    NoticesOkClickListener(Context context, CheckBoxPreference prefKey, CheckBoxPreference prefDarkIcon, MaterialDialog dialog) {
        super();
        this.context = context;
        this.prefKey = prefKey;
        this.prefDarkIcon = prefDarkIcon;
        this.dialog = dialog;
    }

    /**
     * Confirms the gesture: sets Workspace's static swipe flag, stores action "1" for swipe down,
     * and checks the key preference.
     */
    public final void onClick(View view) {
        Workspace.mSwipeGestureOn = true;
        // The stored action lasts beyond this process, while the static flag above only affects
        // the running one.
        SettingData.setGuestureAction(this.context, "pref_guesture_swipe_down", "1");
        // Checking the box in code does not call its click listener, so no other handler runs as a
        // result.
        this.prefKey.setChecked(true);
        // The dark icon option is unchecked and disabled while this is on; skipped if no such
        // preference was passed.
        if(this.prefDarkIcon != null) {
            this.prefDarkIcon.setEnabled(false);
            this.prefDarkIcon.setChecked(false);
        }

        // Dismissed only after every update, so if an earlier step throws, the dialog stays open.
        this.dialog.dismiss();
    }
}
