/*
 * Thin static wrappers that pass analytics event ids, with or without a label, straight to
 * MobclickAgent.
 */
package com.welrovan.os14.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Hands the app's analytics events to the analytics SDK. */
public final class EventTracker {

    private EventTracker() {
    }

    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * logEvent, onEvent and trackEvent with a label all make the same call, as do the two forms
     * without one, so callers may use any of them.
     */
    public static void logEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
