package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.welrovan.os14.launcher.compat.UserHandleCompat;

import java.util.HashMap;

/**
 * Titles and icon bitmaps of activities, per component and user, loaded from the package manager.
 */
public class IconCache {

    static class CacheEntry {
        Bitmap icon;
        CharSequence title;
    }

    private final PackageManager mPackageManager;
    private final int mIconSize;
    private final HashMap<Pair<ComponentName, UserHandleCompat>, CacheEntry> mCache =
            new HashMap<Pair<ComponentName, UserHandleCompat>, CacheEntry>();

    IconCache(Context context, int iconSize) {
        mPackageManager = context.getPackageManager();
        mIconSize = iconSize;
    }

    public synchronized void remove(ComponentName componentName, UserHandleCompat user) {
        mCache.remove(Pair.create(componentName, user));
    }

    /**
     * The entry of an activity; info is its resolved activity, or null to look it up. An activity
     * that is not installed gets the default icon and no title, and is not cached.
     */
    synchronized CacheEntry getEntry(ComponentName componentName, ResolveInfo info, UserHandleCompat user) {
        Pair<ComponentName, UserHandleCompat> key = Pair.create(componentName, user);
        CacheEntry entry = mCache.get(key);
        if (entry != null) {
            return entry;
        }
        entry = new CacheEntry();
        ActivityInfo activity = info != null ? info.activityInfo : null;
        if (activity == null && componentName != null) {
            try {
                activity = mPackageManager.getActivityInfo(componentName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                activity = null;
            }
        }
        if (activity == null) {
            entry.icon = createIconBitmap(mPackageManager.getDefaultActivityIcon());
            return entry;
        }
        entry.title = activity.loadLabel(mPackageManager);
        entry.icon = createIconBitmap(activity.loadIcon(mPackageManager));
        mCache.put(key, entry);
        return entry;
    }

    /** The icon of the activity that the intent names. */
    public Bitmap getIcon(Intent intent, UserHandleCompat user) {
        return getEntry(intent == null ? null : intent.getComponent(), null, user).icon;
    }

    private Bitmap createIconBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, mIconSize, mIconSize);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
