/*
 * Static helpers that query the package manager and the locale and start other apps' activities.
 * Every start adds FLAG_ACTIVITY_NEW_TASK, so any context can call them, not only an activity. The
 * three launch helpers treat a missing target differently: the store helper falls back to the web
 * page, openPackage checks for a launch intent, and openPackageWithAppLock resolves the intent
 * first.
 */
package com.welrovan.os14.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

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
        // Compares only the language code, so every Chinese region and script counts and no other
        // language does.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Opens the store page of pkg, in the web store when no store app is there. */
    public static void gotoGooglePlay(Context context, String pkg) {
        // A market: URI is handled by an installed store app. The fallback reuses this same intent
        // with only its data replaced, so the new-task flag carries over.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no browser can handle the web URI either, this second start throws
            // ActivityNotFoundException to the caller.
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /** Starts the package's launch activity in a new task, if it has one. */
    public static void openPackage(Context context, String packageName) {
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity; in that case nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Hands uri to the app lock that answers its scheme; without one installed nothing opens. */
    public static void openPackageWithAppLock(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking with resolveActivity first means a missing handler does nothing instead of
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
