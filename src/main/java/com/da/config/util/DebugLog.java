/*
 * log takes no arguments and has an empty body.
 */
package com.da.config.util;

/** Debug log hook: the callers build their message and drop it, so there is nothing to log. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log() {
    }
}
