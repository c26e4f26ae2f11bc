/*
 * Static forwarders to PrefHelper: get returns a new helper, and getDefaultPrefsName returns the
 * default preferences file name.
 */
package com.liblauncher.prefs;

import android.content.Context;

/** The receiver's name for {@link PrefHelper}. */
public final class PrefsStore {

    private PrefsStore() {
    }

    public static PrefHelper get(Context context) {
        return PrefHelper.getInstance(context);
    }

    public static String getDefaultPrefsName(Context context) {
        return PrefHelper.getDefaultPrefName(context);
    }
}
