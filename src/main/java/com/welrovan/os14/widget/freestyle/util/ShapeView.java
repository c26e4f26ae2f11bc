/*
 * Places each adapter item as a child at fixed margins. refresh asks the adapter for a count, then
 * for each slot asks for a view and its point, and offsets the view so the point lands in its
 * middle. setAdapter runs refresh at once. setTransparency paints this frame's own background,
 * apart from the items.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Shows the adapter's item views, each one's icon centred on the adapter's point for it.
 */
public class ShapeView extends FrameLayout {

    /** Makes the item views of a shape and says where each goes. */
    public interface ShapeAdapter {
        int getItemCount();

        /** The view of slot whichItem, or null to leave the slot out. */
        View createItemView(int whichItem);

        int getIconSize();

        int getTextSize();

        ShapePoint getItemPosition(int whichItem);

        int getMargin();

        void setShowMode();

        void setAppList(List<FreeStyleAppInfo> appList);

        void setShowTitle(boolean showTitle);

        int getShapeType();

        void setItemCount(int itemCount);

        void setWidgetId(int widgetId);
    }

    /** A point in the view's pixels. */
    public static class ShapePoint {
        public final int x;
        public final int y;

        public ShapePoint(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private ShapeAdapter adapter;

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ShapeAdapter adapter) {
        this.adapter = adapter;
        // The adapter has to be set before refresh runs, because refresh reads it directly.
        refresh();
    }

    /** Opacity of the dark background, 0 to 1. */
    public void setTransparency(float alpha) {
        // The fraction is scaled to 0–255 and truncated, so 0.5 gives alpha 127 over black.
        setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
    }

    /** Makes the item views again from the adapter. */
    public void refresh() {
        // Clearing first stops a repeated refresh from stacking duplicate items.
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View item = adapter.createItemView(i);
            if (item != null) {
                ShapePoint p = adapter.getItemPosition(i);
                // The item's own layout params are copied, so the item must come with them set; a
                // 100-pixel-wide item at x 405 gets a left margin of 355.
                LayoutParams lp = new LayoutParams(item.getLayoutParams());
                lp.leftMargin = p.x - lp.width / 2;
                lp.topMargin = p.y - lp.width / 2;
                addView(item, lp);
            }
        }
    }
}
