/*
 * Describes a widget about to be placed. It keeps the provider info, marks the item as an app
 * widget and sizes it in cells from the provider's minimum size. The minimum size in pixels is
 * divided by the display density to get dp, and span then rounds the result up to whole cells.
 */
package com.welrovan.os14.launcher.widget;

import android.content.Context;

import com.welrovan.os14.launcher.ItemInfo;
import com.welrovan.os14.launcher.LauncherAppWidgetProviderInfo;
import com.welrovan.os14.launcher.LauncherSettings.Favorites;

/**
 * A widget not placed yet: its provider, and the cells it needs (n cells for a minimum size of 70n - 30 dp).
 */
public class PendingAddWidgetInfo extends ItemInfo {

    public final LauncherAppWidgetProviderInfo info;

    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        this.info = info;
        itemType = Favorites.ITEM_TYPE_APPWIDGET;
        float density = context.getResources().getDisplayMetrics().density;
        spanX = span(info.minWidth / density);
        spanY = span(info.minHeight / density);
    }

    private static int span(float dp) {
        // Example: a minimum of 250 dp gives ceil((250 + 30) / 70) = 4 cells, and 110 dp gives
        // exactly 2. A size of 0 still gives 1 because of the max.
        return Math.max(1, (int) Math.ceil((dp + 30) / 70));
    }
}
