package com.welrovan.os14.launcher;

import android.content.ContentValues;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;

/**
 * An item of the launcher: where it stands (container, screen, cell, span) and its database row.
 */
public class ItemInfo {

    public static final long NO_ID = -1;

    /** _id of the item's row in the favorites table, or NO_ID while unsaved. */
    public long id = NO_ID;
    /** One of Favorites.ITEM_TYPE_*. */
    public int itemType;
    /** Favorites.CONTAINER_DESKTOP, CONTAINER_HOTSEAT, or the id of the folder that holds it. */
    public long container = NO_ID;
    /** workspaceScreens _id of the page it is on. */
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    /** Set when the item moved on screen and its row still has the old place. */
    public boolean requiresDbUpdate;

    /** Writes the item's fields into a favorites row. */
    void onAddToDatabase(ContentValues values) {
        values.put(Favorites.ITEM_TYPE, itemType);
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screenId);
        values.put(Favorites.CELLX, cellX);
        values.put(Favorites.CELLY, cellY);
        values.put(Favorites.SPANX, spanX);
        values.put(Favorites.SPANY, spanY);
        values.put(Favorites.TITLE, title == null ? null : title.toString());
    }
}
