/*
 * Item model for a launchable icon. It holds the intent, the user it belongs to and an optional
 * custom bitmap. It chooses which icon to show and writes the intent and the custom icon into the
 * favorites row.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;
import com.welrovan.os14.launcher.compat.UserHandleCompat;

import java.io.ByteArrayOutputStream;

/**
 * An icon on the desktop or in a folder that starts an intent, usually an app's launch intent.
 */
public class ShortcutInfo extends ItemInfo {

    public Intent intent;
    /**
     * Set to the current user at construction and used for every icon cache lookup.
     */
    final UserHandleCompat user = UserHandleCompat.myUserHandle();
    /** The icon the user chose, shown instead of the app's; null for the app's own. */
    Bitmap customIcon;

    public ShortcutInfo() {
        // Every new instance starts as an application item.
        itemType = Favorites.ITEM_TYPE_APPLICATION;
    }

    /** An unsaved shortcut that launches the component, titled from the cache. */
    public ShortcutInfo(ComponentName componentName, IconCache iconCache) {
        this();
        intent = AppInfo.makeLaunchIntent(componentName);
        title = iconCache.getEntry(componentName, null, user).title;
    }

    public Bitmap getIcon(IconCache iconCache) {
        return customIcon != null ? customIcon : iconCache.getIcon(intent, user);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Stored as the URI string from toUri(0), or null when there is no intent.
        values.put(Favorites.INTENT, intent == null ? null : intent.toUri(0));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (customIcon != null) {
            // PNG is lossless, so the quality value 100 does not change the output.
            customIcon.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // The row's icon stays null unless a custom bitmap exists.
        values.put(Favorites.ICON, customIcon == null ? null : png.toByteArray());
    }
}
