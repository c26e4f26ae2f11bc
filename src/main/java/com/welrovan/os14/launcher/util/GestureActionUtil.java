/*
 * Holds static helpers that gestures call. startSystemSettings opens the system settings screen in
 * a new task, so any context, not only an activity, can start it.
 */
package com.welrovan.os14.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Actions that desktop gestures and buttons start. */
public final class GestureActionUtil {

    private GestureActionUtil() {
    }

    /** Opens the system's settings. */
    public static void startSystemSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
