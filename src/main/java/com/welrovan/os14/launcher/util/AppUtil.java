package com.welrovan.os14.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Locale;

/** Facts about this app and the device it runs on. */
public final class AppUtil {

    private AppUtil() {
    }

    /** This app's version code, or 0 if the package manager does not know it. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isChineseLang() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    // ---- issue 10 ----

    /** Starts the package's launch activity in a new task, if it has one. */
    public static void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
