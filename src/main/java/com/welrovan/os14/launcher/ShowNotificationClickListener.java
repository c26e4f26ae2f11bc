/*
 * Handles the show-notification desktop option. When the box has just been checked but
 * notification listener access is off, a dialog explains what is needed and the box is switched
 * back off. In every other case the new state stays as it is.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.util.SystemUIUtils;

final class ShowNotificationClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ShowNotificationClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // The click is reported before any check, so it is counted whatever the outcome.
        LauncherSetting.GAOnPreferenceClick(preference);
        // Acts only when the option was just turned on while notification listener access is off.
        if(this.launcherSetting.pref_desktop_show_notification.isChecked() && !SystemUIUtils.isNotificationListenerServiceEnabled(this.launcherSetting)) {
            MaterialDialog dialog = new MaterialDialog(this.launcherSetting);
            dialog.setTitle(R.string.pref_desktop_show_notification_title).setMessage(R.string.pref_desktop_show_notification_content);
            // Below JB MR2 there is no Yes button, and the message is replaced by the unavailable
            // notice.
            if(Utilities.ATLEAST_JB_MR2) {
                // Yes goes to NotificationAccessClickListener, which is built with this same
                // dialog. No is given a null listener.
                dialog.setPositiveButton(R.string.yes, new NotificationAccessClickListener(this.launcherSetting, dialog)).setNegativeButton(R.string.no, null).show();
            }
            else {
                dialog.setMessage(R.string.notify_unavailable).setNegativeButton(R.string.ok, null).show();
            }

            // Reverted in either branch, so the box stays on only if access was already granted.
            this.launcherSetting.pref_desktop_show_notification.setChecked(false);
        }

        // False leaves the click unconsumed.
        return false;
    }
}
