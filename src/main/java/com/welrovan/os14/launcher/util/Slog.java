/*
 * Forwards debug messages to Log.d, passing the tag and message unchanged.
 */
package com.welrovan.os14.launcher.util;

import android.util.Log;

public final class Slog {

    private Slog() {
    }

    public static void logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
