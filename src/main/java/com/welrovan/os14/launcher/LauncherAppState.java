/*
 * Builds one process-wide instance from a Context and hands out its parts. The constructor order
 * follows the data: the device profile comes first because the icon cache is sized by its
 * iconSizePx, and the model needs that cache. init must run first, since getInstance returns null
 * until then; LauncherApplication.onCreate calls it.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The process-wide launcher state: device profile, icon cache and model.
 */
public class LauncherAppState {

    private static LauncherAppState sInstance;

    private final DeviceProfile mDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    private LauncherAppState(Context context) {
        mDeviceProfile = new DeviceProfile(context);
        mIconCache = new IconCache(context, mDeviceProfile.iconSizePx);
        mModel = new LauncherModel(context, mIconCache);
        // the model hears of apps installed while the launcher runs.
        IntentFilter installed = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so a filter without this scheme would
        // match none of them.
        installed.addDataScheme("package");
        context.registerReceiver(mModel, installed);
    }

    /** Called once the application exists. */
    static void init(Context context) {
        sInstance = new LauncherAppState(context);
    }

    public static LauncherAppState getInstance() {
        return sInstance;
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }
}
