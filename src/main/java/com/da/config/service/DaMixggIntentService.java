/*
 * Static helpers for the ad code. isStartAllowed compares the current time with the time
 * recordShown last stored in the da_service preferences, using the fixed interval from
 * getIntervalMinutes.
 */
package com.da.config.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.da.config.util.NetworkUtil;

/**
 * The ad service's static helpers. Nothing starts such a service, so it holds only these: network readiness and
 * the app-open interval and its record of the last show.
 */
public final class DaMixggIntentService {
    private static final String LAST_SHOWN = "app_open_last_shown";

    private DaMixggIntentService() {
    }

    public static boolean isNetworkReady(Context context) {
        // The context argument is unused; connectivity comes from AdSettings.application through
        // NetworkUtil.
        return NetworkUtil.isConnected();
    }

    /** Minutes the app must stay in the background, and between two app-open shows. */
    public static int getIntervalMinutes(Context context) {
        return 4;
    }

    /** An app-open ad may show again once the interval has passed since the last one. */
    public static boolean isStartAllowed(Context context) {
        long last = context.getSharedPreferences("da_service", Context.MODE_PRIVATE).getLong(LAST_SHOWN, 0);
        // With 4 minutes, a show recorded at 10:00:00 allows the next from 10:04:00; with nothing
        // recorded, the default 0 allows it at once.
        return System.currentTimeMillis() - last >= getIntervalMinutes(context) * DateUtils.MINUTE_IN_MILLIS;
    }

    public static void recordShown(Context context) {
        context.getSharedPreferences("da_service", Context.MODE_PRIVATE).edit()
                .putLong(LAST_SHOWN, System.currentTimeMillis()).apply();
    }
}
