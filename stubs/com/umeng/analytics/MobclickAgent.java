/*
 * Stand-in for the analytics SDK's MobclickAgent (the SDK is not served). It only logs the events it
 * is handed; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    /** Called just before the app kills its own process. */
    public static void onKillProcess(Context context) {
        // Only logs here; the real agent saves pending statistics before the process ends.
        Log.d(TAG, "onKillProcess");
    }
}
