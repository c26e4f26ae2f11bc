/*
 * Thin wrapper over Context.getSharedPreferences in private mode. Every call names the file, and
 * writes use apply, so they reach disk in the background.
 */
package com.liblauncher.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads and writes values in a named SharedPreferences file. */
public final class PrefHelper {

    private final Context mContext;

    private PrefHelper(Context context) {
        mContext = context;
    }

    public static PrefHelper getInstance(Context context) {
        // Returns a new instance on every call; it holds only the context, so instances are
        // interchangeable.
        return new PrefHelper(context);
    }

    /** The app's default preferences file, the one SettingData uses. */
    public static String getDefaultPrefName(Context context) {
        // Pass this as prefName to read the same file that
        // PreferenceManager.getDefaultSharedPreferences returns.
        return PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    public boolean getBoolean(String prefName, String key, boolean def) {
        return mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public void putBoolean(String prefName, String key, boolean value) {
        mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public void putString(String prefName, String key, String value) {
        mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
