/*
 * Lays out shape 102 by passing every item call to an inner FreeStyleEditAdapter and supplying
 * only its own grid positions and shape type. createItemView takes each view from that adapter and
 * gives it one shared ShowItemTouchListener. The setters pass straight through, so all settings
 * reach the inner adapter that makes the views.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Shape 102: the slots on a grid of four columns. The item views and their clicks are those of the
 * circle's adapter; a press shows through ShowItemTouchListener.
 */
public final class FreeStyleShowAdapter implements ShapeView.ShapeAdapter {

    final Context context;
    private final FreeStyleEditAdapter items;
    private final View.OnTouchListener touchListener = new ShowItemTouchListener(this);

    public FreeStyleShowAdapter(Context context) {
        this.context = context;
        items = new FreeStyleEditAdapter(context);
    }

    @Override
    public int getItemCount() {
        return items.getItemCount();
    }

    @Override
    public View createItemView(int whichItem) {
        View item = items.createItemView(whichItem);
        if (item != null) {
            // This replaces any touch listener the view already had; a null item is passed back
            // unchanged.
            item.setOnTouchListener(touchListener);
        }
        return item;
    }

    @Override
    public int getIconSize() {
        return items.getIconSize();
    }

    @Override
    public int getTextSize() {
        return items.getTextSize();
    }

    @Override
    public ShapeView.ShapePoint getItemPosition(int whichItem) {
        // Cells are a quarter of the display width, not of this view. At 1080 pixels a cell is
        // 270, so item 5 falls in column 1, row 1, centred at (405, 405).
        int cell = context.getResources().getDisplayMetrics().widthPixels / 4;
        return new ShapeView.ShapePoint(cell * (whichItem % 4) + cell / 2, cell * (whichItem / 4) + cell / 2);
    }

    @Override
    public int getMargin() {
        return items.getMargin();
    }

    @Override
    public void setShowMode() {
        items.setShowMode();
    }

    @Override
    public void setAppList(List<FreeStyleAppInfo> appList) {
        items.setAppList(appList);
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        items.setShowTitle(showTitle);
    }

    @Override
    public int getShapeType() {
        return 102;
    }

    @Override
    public void setItemCount(int itemCount) {
        items.setItemCount(itemCount);
    }

    @Override
    public void setWidgetId(int widgetId) {
        items.setWidgetId(widgetId);
    }
}
