/*
 * save writes one string into the da_settings preferences file through apply, replacing any
 * earlier value for that key.
 */
package com.da.config.util;

import android.content.Context;

/** String settings of the ad library, kept in SharedPreferences. */
public final class SettingsStore {

    private SettingsStore() {
    }

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences("da_settings", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
