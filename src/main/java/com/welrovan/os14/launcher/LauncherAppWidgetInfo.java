/*
 * Represents a placed widget by its appWidgetId: the constructor fixes the item type to
 * ITEM_TYPE_APPWIDGET, and writing the row adds the id to the base class's values.
 */
package com.welrovan.os14.launcher;

import android.content.ContentValues;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;

/**
 * A widget on the desktop: its row keeps the appWidgetId that the launcher's AppWidgetHost shows.
 */
public class LauncherAppWidgetInfo extends ItemInfo {

    public final int appWidgetId;

    public LauncherAppWidgetInfo(int appWidgetId) {
        this.appWidgetId = appWidgetId;
        itemType = Favorites.ITEM_TYPE_APPWIDGET;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(Favorites.APPWIDGET_ID, appWidgetId);
    }
}
