package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One desktop page: a countX x countY grid of cells. Its only child (index 0) is the
 * ShortcutAndWidgetContainer that holds the item views.
 */
public class CellLayout extends ViewGroup {

    private final int mCountX;
    private final int mCountY;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;

    public CellLayout(Context context, int countX, int countY) {
        super(context);
        mCountX = countX;
        mCountY = countY;
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** Adds the view on the cells that its LayoutParams name. */
    public void addViewToCellLayout(View child, LayoutParams lp) {
        mShortcutsAndWidgets.addView(child, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        mShortcutsAndWidgets.setCellDimensions(innerWidth / mCountX, innerHeight / mCountY);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /** Where an item view stands: its cell and span, and the pixels they come to. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        int x;
        int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        void setup(int cellWidth, int cellHeight) {
            width = cellHSpan * cellWidth - leftMargin - rightMargin;
            height = cellVSpan * cellHeight - topMargin - bottomMargin;
            x = cellX * cellWidth + leftMargin;
            y = cellY * cellHeight + topMargin;
        }
    }

    // ---- issue 9: folder content ----

    private boolean mItemPlacementDirty;

    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    /** After its items were re-placed, moves each view onto the cell its item now holds. */
    public void revertState() {
        if (mItemPlacementDirty) {
            for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
                View child = mShortcutsAndWidgets.getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.cellX = ((ItemInfo) child.getTag()).cellX;
                lp.cellY = ((ItemInfo) child.getTag()).cellY;
            }
            mShortcutsAndWidgets.requestLayout();
            mItemPlacementDirty = false;
        }
    }
}
