/*
 * Lays out one grid page. onMeasure splits the padded area into equal whole-pixel cells and hands
 * the cell size to its single child container, and onLayout places that container inside the
 * padding. Each item view carries CellLayout.LayoutParams with a cell and a span, and the
 * free-cell searches read those params from the container's children, so the params are the page's
 * only record of which cells are taken. revertState and animateChildToPosition move views by
 * rewriting their params and requesting layout.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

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
        // Integer division drops the remainder: an inner width of 1003 over 4 columns gives cells
        // 250 wide, leaving 3 pixels unused.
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

        /**
         * A cellX of 1 with a span of 2, cells 250 wide and no margins gives x = 250 and width =
         * 500.
         */
        void setup(int cellWidth, int cellHeight) {
            width = cellHSpan * cellWidth - leftMargin - rightMargin;
            height = cellVSpan * cellHeight - topMargin - bottomMargin;
            x = cellX * cellWidth + leftMargin;
            y = cellY * cellHeight + topMargin;
        }
    }

    private boolean mItemPlacementDirty;

    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    /** After its items were re-placed, moves each view onto the cell its item now holds. */
    public void revertState() {
        // Without the dirty flag set, this does nothing, so the flag must be set after the items'
        // cells change.
        if (mItemPlacementDirty) {
            for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
                View child = mShortcutsAndWidgets.getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The tag of every child must be an ItemInfo, or the cast fails.
                lp.cellX = ((ItemInfo) child.getTag()).cellX;
                lp.cellY = ((ItemInfo) child.getTag()).cellY;
            }
            mShortcutsAndWidgets.requestLayout();
            mItemPlacementDirty = false;
        }
    }

    /** Index (cellY * countX + cellX) of the first free cell, or of the last one if fromEnd; -1 if none. */
    int findEmptyCell(boolean fromEnd) {
        boolean[] occupied = new boolean[mCountX * mCountY];
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) mShortcutsAndWidgets.getChildAt(i).getLayoutParams();
            // Spans are clipped to the grid, so an item reaching past the edge marks only the
            // cells inside it.
            for (int x = lp.cellX; x < Math.min(lp.cellX + lp.cellHSpan, mCountX); x++) {
                for (int y = lp.cellY; y < Math.min(lp.cellY + lp.cellVSpan, mCountY); y++) {
                    occupied[y * mCountX + x] = true;
                }
            }
        }
        for (int k = 0; k < occupied.length; k++) {
            // With fromEnd, the scan runs from the last index backwards, finding the free cell
            // nearest the bottom right.
            int cell = fromEnd ? occupied.length - 1 - k : k;
            if (!occupied[cell]) {
                return cell;
            }
        }
        return -1;
    }

    public boolean existsEmptyCell() {
        return findEmptyCell(false) >= 0;
    }

    /** Puts the free cell nearest the bottom-right in out; false if the page is full. */
    public boolean findCellForSpanRightDown(int[] out) {
        int cell = findEmptyCell(true);
        // With countX 4, cell 13 gives (1, 3). When the page is full, out is still written, from
        // cell -1, so callers must check the result before reading out.
        out[0] = cell % mCountX;
        out[1] = cell / mCountX;
        return cell >= 0;
    }

    /** The item views, row by row, left to right. */
    public ArrayList<View> getAllChildInReadingOrder() {
        ArrayList<View> children = new ArrayList<View>();
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            children.add(mShortcutsAndWidgets.getChildAt(i));
        }
        Collections.sort(children, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                LayoutParams la = (LayoutParams) a.getLayoutParams();
                LayoutParams lb = (LayoutParams) b.getLayoutParams();
                // The sort key is the cell index, cellY * countX + cellX, which sorts by row and
                // then by column.
                return (la.cellY * mCountX + la.cellX) - (lb.cellY * mCountX + lb.cellX);
            }
        });
        return children;
    }

    /** Moves the child to that cell (which it then occupies) and slides it there from where it was. */
    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay,
            boolean permanent, boolean adjustOccupied) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The view is shifted back by the pixel distance between its old and new cells, because
        // the layout below places it at the new cell. Moving from cellX 3 to cellX 1 on a
        // 1000-pixel width with 4 columns gives a translation of 500, which the animation then
        // brings down to 0.
        child.setTranslationX((lp.cellX - cellX) * (float) mShortcutsAndWidgets.getWidth() / mCountX);
        child.setTranslationY((lp.cellY - cellY) * (float) mShortcutsAndWidgets.getHeight() / mCountY);
        lp.cellX = cellX;
        lp.cellY = cellY;
        child.requestLayout();
        child.animate().translationX(0).translationY(0).setDuration(duration).setStartDelay(delay);
        return true;
    }

    /** The top-left cell {x, y} of the first free spanX x spanY area in reading order, or null. */
    int[] findVacantArea(int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            next:
            for (int x = 0; x + spanX <= mCountX; x++) {
                for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
                    LayoutParams lp = (LayoutParams) mShortcutsAndWidgets.getChildAt(i).getLayoutParams();
                    // Two rectangles overlap when each starts before the other ends, on both axes.
                    // Any overlap skips this x.
                    if (lp.cellX < x + spanX && x < lp.cellX + lp.cellHSpan
                            && lp.cellY < y + spanY && y < lp.cellY + lp.cellVSpan) {
                        continue next;
                    }
                }
                // The search is row by row, then column by column. For a 2 x 1 area on a 4-column
                // grid, x tries 0, 1 and 2 in each row.
                return new int[] {x, y};
            }
        }
        return null;
    }
}
