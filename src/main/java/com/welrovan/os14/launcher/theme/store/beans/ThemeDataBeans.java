/*
 * A plain holder of one store theme's public, mutable fields, with no logic. Each field stays
 * null, 0 or false until something fills it.
 */
package com.welrovan.os14.launcher.theme.store.beans;

/** One theme offered by the theme store. */
public class ThemeDataBeans {
    public String mThemePackageName;
    public String mThemeName;
    public String mImgFilePath;
    public String mImgUrl;
    public String mImgZipUrl;
    public int mNewHotType;
    public int mPosition;
    public boolean mIsNewStyleTheme;
}
