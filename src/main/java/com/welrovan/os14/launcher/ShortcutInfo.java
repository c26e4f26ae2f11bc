package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;
import com.welrovan.os14.launcher.compat.UserHandleCompat;

/**
 * An icon on the desktop or in a folder that starts an intent, usually an app's launch intent.
 */
public class ShortcutInfo extends ItemInfo {

    public Intent intent;
    final UserHandleCompat user = UserHandleCompat.myUserHandle();

    public ShortcutInfo() {
        itemType = Favorites.ITEM_TYPE_APPLICATION;
    }

    /** An unsaved shortcut that launches the component, titled from the cache. */
    public ShortcutInfo(ComponentName componentName, IconCache iconCache) {
        this();
        intent = AppInfo.makeLaunchIntent(componentName);
        title = iconCache.getEntry(componentName, null, user).title;
    }

    public Bitmap getIcon(IconCache iconCache) {
        return iconCache.getIcon(intent, user);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(Favorites.INTENT, intent == null ? null : intent.toUri(0));
    }
}
