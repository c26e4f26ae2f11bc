/*
 * Reuses the theme callback unchanged, so a loaded wallpaper preview also sets prizeReady.
 */
package com.welrovan.os14.lottery;

/** A wallpaper preview that loads lets the wallpaper prize be shown, the same way as a theme's. */
final class WallpaperLoadCallback extends ThemeLoadCallback {

    WallpaperLoadCallback(LotteryActivity activity) {
        super(activity);
    }
}
