/*
 * Static settings and per-day counters for the ad code. Each counter is stored with a key_day
 * string holding the local date of its last bump as yyyyMMdd. getCount trusts the count only when
 * that date is today, and incrementCount writes both together.
 */
package com.da.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide ad settings. The app sets {@link #application} before it builds any unit. Daily counts live in
 * SharedPreferences and start again from 0 when the date changes.
 */
public final class AdSettings {
    public static Application application;

    /**
     * Limits and switches are plain static fields, not stored, so every process starts from these
     * values.
     */
    public static int maxRequestsPerDay = 50;
    public static int maxShowsPerDay = 10;
    public static int maxClicksPerDay = 5;

    public static boolean adEnabled = true;
    public static boolean testMode;
    public static boolean suppressAppOpen;

    private AdSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("da_ad_settings", Context.MODE_PRIVATE);
    }

    private static String today() {
        // Locale.US keeps the digits ASCII whatever the device locale, so stored day strings
        // compare equal.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Today's count for key; a count kept on an earlier day reads as 0. */
    public static int getCount(Context context, String key) {
        SharedPreferences preferences = prefs(context);
        return today().equals(preferences.getString(key + "_day", null)) ? preferences.getInt(key, 0) : 0;
    }

    public static void incrementCount(Context context, String key) {
        // If the stored day is yesterday with count 7, getCount gives 0, so this writes 1 with
        // today's date.
        prefs(context).edit().putInt(key, getCount(context, key) + 1).putString(key + "_day", today()).apply();
    }

    /** Whether ads may load now: true unless the ad config has stored "allowed" as false. */
    public static boolean isAllowed(Context context) {
        return prefs(context).getBoolean("allowed", true);
    }
}
