package com.welrovan.os14.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

final class NoticesOkClickListener implements View.OnClickListener {
    final Context val$context;
    final MaterialDialog val$dialog;
    final CheckBoxPreference val$pref_dark_icon;
    final CheckBoxPreference val$pref_key;

    NoticesOkClickListener(Context context, CheckBoxPreference prefKey, CheckBoxPreference prefDarkIcon, MaterialDialog dialog) {
        super();
        this.val$context = context;
        this.val$pref_key = prefKey;
        this.val$pref_dark_icon = prefDarkIcon;
        this.val$dialog = dialog;
    }

    /**
     * Confirms the gesture: sets Workspace's static swipe flag, stores action "1" for swipe down,
     * and checks the key preference.
     */
    public final void onClick(View view) {
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(this.val$context, "pref_guesture_swipe_down", "1");
        this.val$pref_key.setChecked(true);
        // The dark icon option is unchecked and disabled while this is on; skipped if no such
        // preference was passed.
        if(this.val$pref_dark_icon != null) {
            this.val$pref_dark_icon.setEnabled(false);
            this.val$pref_dark_icon.setChecked(false);
        }

        this.val$dialog.dismiss();
    }
}
