/*
 * Keeps one decoded copy of the home-screen wallpaper in a static field. getWallpaper fills it on
 * demand, and clearWallpaperCache drops it so the next call decodes again. Both methods are
 * synchronized on the class.
 */
package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** The system wallpaper, decoded once and kept until clearWallpaperCache. */
public final class WallpaperUtils {

    private static Bitmap sWallpaper;

    private WallpaperUtils() {
    }

    /** The home-screen wallpaper, or null when none is set or it may not be read. */
    public static synchronized Bitmap getWallpaper(Context context) {
        // getWallpaperFile exists from API 24 on, so older devices always get null; a null result
        // is not kept, so each call tries again.
        if (sWallpaper == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try (ParcelFileDescriptor file = WallpaperManager.getInstance(context).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
                sWallpaper = file == null ? null : BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            } catch (IOException | SecurityException e) {
                sWallpaper = null;
            }
        }
        return sWallpaper;
    }

    public static synchronized void clearWallpaperCache() {
        sWallpaper = null;
    }
}
