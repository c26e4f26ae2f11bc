/*
 * Holds one launchable app for the app list: its component, a launch intent, and a title and icon
 * taken from the icon cache. makeShortcut turns it into an unsaved ShortcutInfo for the desktop or
 * the drawer.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;
import com.welrovan.os14.launcher.compat.UserHandleCompat;

/**
 * A launchable app, as the app list holds it.
 */
public class AppInfo extends ItemInfo {

    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;
    /**
     * Field initialisers run before the constructor body, so user is already set when getEntry
     * uses it below.
     */
    final UserHandleCompat user = UserHandleCompat.myUserHandle();

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        itemType = Favorites.ITEM_TYPE_APPLICATION;
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        intent = makeLaunchIntent(componentName);
        // Title and icon come from the cache entry, not from loading the ResolveInfo label.
        IconCache.CacheEntry entry = iconCache.getEntry(componentName, info, user);
        title = entry.title;
        iconBitmap = entry.icon;
    }

    /** A new, unsaved desktop shortcut to this app. */
    public ShortcutInfo makeShortcut() {
        ShortcutInfo shortcut = new ShortcutInfo();
        // The intent is copied, so later changes to the shortcut's intent leave this app's intent
        // unchanged.
        shortcut.intent = new Intent(intent);
        shortcut.title = title;
        return shortcut;
    }

    static Intent makeLaunchIntent(ComponentName componentName) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
