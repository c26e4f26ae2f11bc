package com.welrovan.os14.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Launcher-wide flags and small helpers shared by the launcher's screens. */
public final class Utilities {

    /** This build is the OS14 launcher. */
    public static boolean IS_OS14_LAUNCHER = true;
    /** The desktop model the user chose (launcher_model_s10 / launcher_model_ios); normal when both are false. */
    public static boolean IS_S10_LAUNCHER = false;
    public static boolean IS_IOS_LAUNCHER = false;

    private Utilities() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }
}
