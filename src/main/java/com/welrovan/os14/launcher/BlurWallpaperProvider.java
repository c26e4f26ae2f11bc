/*
 * Keeps a blurred-looking copy of the system wallpaper for the desktop blur layer. updateAsync
 * rebuilds it on the background executor and publishes it through a volatile field, so the UI
 * thread reads either the old bitmap, the new one or null.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Bitmap;

import com.welrovan.os14.support.BackgroundExecutor;
import com.welrovan.theme.store.util.WallpaperUtils;

/** A blurred copy of the system wallpaper, shown by the layer that blurs the desktop. */
class BlurWallpaperProvider {

    private final Context mContext;
    /** The wallpaper scaled down 16 times, which shows blurred when stretched. */
    volatile Bitmap mBlurred;

    BlurWallpaperProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Rebuilds the copy on the worker, after the jobs queued before (a cache clear). */
    void updateAsync() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap w = WallpaperUtils.getWallpaper(mContext);
                // Integer division with a floor of 1: a 1080 x 1920 wallpaper gives 67 x 120, and
                // a side under 16 pixels gives 1. Filtering is on, to smooth the downscale.
                mBlurred = w == null ? null
                        : Bitmap.createScaledBitmap(w, Math.max(1, w.getWidth() / 16), Math.max(1, w.getHeight() / 16), true);
            }
        });
    }
}
