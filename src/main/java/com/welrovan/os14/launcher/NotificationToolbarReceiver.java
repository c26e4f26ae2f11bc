/*
 * Lets a broadcast bring the settings screen's notification toolbar checkbox back in line with the
 * value SettingData holds. The value is read through the activity's application context.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * Refreshes the notification toolbar checkbox from SettingData on any broadcast it receives; does
 * nothing while that preference field is null.
 */
final class NotificationToolbarReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    NotificationToolbarReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onReceive(Context context, Intent intent) {
        if(this.launcherSetting.pref_enable_notification_toolbar != null) {
            // The value is read through the activity's application context rather than the context
            // passed to onReceive, so the lookup does not depend on which component delivered the
            // broadcast.
            this.launcherSetting.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.launcherSetting.getApplicationContext()));
        }
    }
}
