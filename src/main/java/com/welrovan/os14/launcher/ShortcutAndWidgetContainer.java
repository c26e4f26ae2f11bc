/*
 * Sizes and places every child from its CellLayout.LayoutParams. setCellDimensions must run before
 * measuring, because onMeasure asks each params object to compute its pixel box from the stored
 * cell size. onLayout then places each child at the x, y, width and height that setup left.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the item views of one page and lays each on its cells (CellLayout.LayoutParams).
 */
public class ShortcutAndWidgetContainer extends ViewGroup {

    /**
     * Zero until setCellDimensions is called.
     */
    private int mCellWidth;
    private int mCellHeight;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    void setCellDimensions(int cellWidth, int cellHeight) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, without wrapping its content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            lp.setup(mCellWidth, mCellHeight);
            // EXACTLY specs force each child to the size its cell span produced.
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }
}
