/*
 * Checks, before the wallpaper image is read, whether the platform version and the granted
 * permission allow it.
 */
package com.tortadex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class WallpaperAccess {

	private WallpaperAccess() {
	}

	/**
	 * Whether WallpaperManager.getDrawable gives this app the wallpaper: up to Android 12L with
	 * the storage permission granted. Later versions want all-files access, which the app does
	 * not ask for.
	 */
	public static boolean canReadWallpaper(Context context) {
		// S_V2 is Android 12L; the version test comes first, so later versions never reach the
		// permission check.
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
				&& context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}
}
