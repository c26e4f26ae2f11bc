/*
 * Checks whether this app may read notifications by searching the secure setting that lists the
 * enabled notification listeners.
 */
package com.welrovan.os14.launcher.util;

import android.content.Context;
import android.provider.Settings;

public final class SystemUIUtils {

    private SystemUIUtils() {
    }

    /** This app is among the notification listeners the user allowed. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // null means no listener is enabled. The substring test on the package name counts any
        // listener component of this package.
        return listeners != null && listeners.contains(context.getPackageName());
    }
}
