/*
 * Plain holder of an app's package name, display label and icon.
 */
package com.battery.model;

import android.graphics.drawable.Drawable;

/**
 * One app in a clean-up list.
 */
public class AppItem {
    public String packageName;
    public String label;
    public Drawable icon;
}
