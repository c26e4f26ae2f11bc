/*
 * Holds global launcher flags, the model flags set from stored settings, and stateless helpers for
 * networking, unit conversion, default-home detection and guarded activity starts. The model flags
 * are plain statics, so they hold whatever applyLauncherModel last wrote.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.welrovan.os14.launcher.setting.data.SettingData;

/** Launcher-wide flags and small helpers shared by the launcher's screens. */
public final class Utilities {

    /** This build is the OS14 launcher. */
    public static boolean IS_OS14_LAUNCHER = true;
    /** The desktop model the user chose (launcher_model_s10 / launcher_model_ios); normal when both are false. */
    public static boolean IS_S10_LAUNCHER = false;
    public static boolean IS_IOS_LAUNCHER = false;

    private Utilities() {
    }

    /**
     * False when the connectivity service is unavailable or no network is active; true only when
     * the active network says it is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Sets the model flags from the launcher model the settings stored; it applies from the next start. */
    static void applyLauncherModel(Context context) {
        String model = SettingData.getLauncherModel(context);
        // equals is called on the constant, so a null stored model leaves both flags false instead
        // of throwing.
        IS_S10_LAUNCHER = "launcher_model_s10".equals(model);
        IS_IOS_LAUNCHER = "launcher_model_ios".equals(model);
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounds the scaled value: at density 2.0, 24dp gives 48px; at 1.5, 25dp gives 37.5, which
        // rounds to 38.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /**
     * Read once when the class loads, from the running platform's API level.
     */
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= 26;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= 18;

    /** The HOME intent resolves to this app. */
    public static boolean isDefaultLauncher(Context context) {
        // With several home apps and no default, the resolved activity is the system chooser
        // rather than this app, so the result is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** Starts the intent for a result; says so in a toast when no app can take it. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.launcher_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
