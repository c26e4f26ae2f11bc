/*
 * Static forwarders to the analytics tracker: the label variant passes the label as the third
 * argument, and the plain one sends only the event id; nothing else happens here.
 */
package com.welrovan.os14.support;

import android.content.Context;

/** The support library's name for the app's analytics; hands on to {@link com.welrovan.os14.analytics.EventTracker}. */
public final class EventTracker {

    private EventTracker() {
    }

    public static void logEventWithLabel(Context context, String eventId, String label) {
        com.welrovan.os14.analytics.EventTracker.logEvent(context, eventId, label);
    }

    public static void logEvent(Context context, String eventId) {
        com.welrovan.os14.analytics.EventTracker.logEvent(context, eventId);
    }
}
