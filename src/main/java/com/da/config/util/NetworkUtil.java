/*
 * Reads connectivity through the static AdSettings.application, so it answers false until that
 * field is set.
 */
package com.da.config.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.da.config.AdSettings;

/** Connectivity of the application set in AdSettings. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** True when the active network is connected. */
    public static boolean isConnected() {
        if (AdSettings.application == null) return false;
        ConnectivityManager cm = (ConnectivityManager) AdSettings.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
