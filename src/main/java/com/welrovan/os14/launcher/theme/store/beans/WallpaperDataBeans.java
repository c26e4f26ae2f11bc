/*
 * A plain holder of two URI strings, both null until a parser such as WallpaperUtil fills them.
 */
package com.welrovan.os14.launcher.theme.store.beans;

/** One wallpaper offered by the store: its thumbnail and full image. */
public class WallpaperDataBeans {
    public String WallpaperThumbUri;
    public String WallpaperUri;
}
