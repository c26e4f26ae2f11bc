/*
 * Pages are kept in two parallel orders that must stay aligned: the child views and mScreenOrder,
 * both by page index, as removeAllScreens and insertNewScreen keep them. Paging is a plain scroll:
 * onLayout sets pages side by side one width apart, and snapToPage scrolls to the chosen one.
 * Touches go through onInterceptTouchEvent, which takes a sideways drag from the icons, then
 * onTouchEvent, which turns the page on release and feeds a long-press detector. The tidy and
 * folder methods move or regroup items and write their cells through LauncherModel; setup must run
 * first, since they and the long press use mLauncher.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The desktop: one CellLayout page per workspace screen, side by side, one shown at a time. A
 * horizontal swipe turns to the next or previous page.
 */
public class Workspace extends ViewGroup {

    /**
     * Set by setup; null until then.
     */
    Launcher mLauncher;
    /** workspaceScreens _id of each page, by page index. */
    private final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    /**
     * Index of the page shown; onLayout and snapToPage scroll to it.
     */
    private int mCurrentPage;
    /**
     * Platform distance in pixels a finger must travel before a drag counts as paging.
     */
    private final int mTouchSlop;
    /**
     * X of the last ACTION_DOWN, shared by the intercept and touch handlers.
     */
    private float mDownX;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    void setup(Launcher launcher) {
        mLauncher = launcher;
    }

    void removeAllScreens() {
        // Views and ids are cleared together and the page reset, so index lookups stay aligned.
        removeAllViews();
        mScreenOrder.clear();
        mCurrentPage = 0;
    }

    /** Adds an empty page at the end for that screen. */
    CellLayout insertNewScreen(long screenId) {
        DeviceProfile grid = Launcher.getDeviceProfile();
        // Each page gets the device profile's grid size, truncated to int.
        CellLayout page = new CellLayout(getContext(), (int) grid.numColumns, (int) grid.numRows);
        addView(page);
        // Added right after addView, so the id's index here equals the page's child index.
        mScreenOrder.add(screenId);
        return page;
    }

    /** The screen id of that page, or -1 if there is no such page. */
    public long getScreenIdForPageIndex(int index) {
        // Example: with 3 pages, index 2 gives the third id, while 3 or -1 gives -1.
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    public CellLayout getScreenWithId(long screenId) {
        int index = mScreenOrder.indexOf(screenId);
        // Relies on the child order matching mScreenOrder; an unknown id gives null.
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    /** Puts the item's view on its page and cells; an item of a missing page is not shown. */
    void addInScreen(View child, ItemInfo info) {
        CellLayout page = getScreenWithId(info.screenId);
        // A null page means the item's screen id was never inserted, so its view is dropped
        // silently.
        if (page != null) {
            page.addViewToCellLayout(child,
                    new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY));
        }
    }

    /** The folder icon of the folder with that id, or null. */
    public FolderIcon getFolderIconForId(long id) {
        // Scans every page's items in child order and returns the first folder icon with that id.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup items = ((CellLayout) getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < items.getChildCount(); j++) {
                View v = items.getChildAt(j);
                if (v instanceof FolderIcon && ((FolderIcon) v).getFolderInfo().id == id) {
                    return (FolderIcon) v;
                }
            }
        }
        return null;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void snapToPage(int page) {
        // Clamps into the page range: with 3 pages, 5 gives 2 and -1 gives 0; with no pages min
        // gives -1 and max lifts it to 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // Jumps straight to the page without animation.
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure mode is ignored; each page is forced to exactly the size given.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i is laid out at i widths: with width 1080, page 2 spans x 2160 to 3240.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-applied after every layout, so a size change keeps the current page in view.
        scrollTo(mCurrentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down X is stored here too, since the child may receive the down event instead of
            // onTouchEvent.
            mDownX = ev.getX();
        }
        // Taken from the icons once the finger has moved sideways far enough.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the detector first, so a long press is seen whatever follows.
        mLongPressDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                // Moving left gives a negative dx: a 200px move leftwards with a 24px slop turns
                // to the next page; moves within the slop keep the page.
                if (dx < -mTouchSlop) {
                    snapToPage(mCurrentPage + 1);
                } else if (dx > mTouchSlop) {
                    snapToPage(mCurrentPage - 1);
                }
                break;
        }
        // Every event is consumed so that ACTION_UP reaches this view.
        return true;
    }

    /** A long press on the desktop itself (not on an item) shows the overview panel. */
    private final GestureDetector mLongPressDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    // Needs setup to have run, or mLauncher is null here.
                    mLauncher.setOverviewMode(Launcher.OVERVIEW_MODE_PANEL);
                }
            });

    /** Packs the current page's 1x1 items toward the top-left, in reading order, and saves them. */
    public void tidyByShakeLeftUp() {
        // getChildAt gives null when the index is out of range, for example with no pages.
        CellLayout page = (CellLayout) getChildAt(mCurrentPage);
        if (page == null) {
            return;
        }
        for (View child : page.getAllChildInReadingOrder()) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // The empty cell is read again for each child, so it reflects moves made earlier in
            // this loop; its index is row-major, row times column count plus column.
            int cell = page.findEmptyCell(false);
            // Only 1x1 items move, and only backwards in reading order: with 4 columns, an item at
            // (1,2) has index 9; an empty cell 5 moves it to (1,1).
            if (lp.cellHSpan == 1 && lp.cellVSpan == 1 && cell >= 0
                    && cell < lp.cellY * page.getCountX() + lp.cellX) {
                page.animateChildToPosition(child, cell % page.getCountX(), cell / page.getCountX(), 150, 0,
                        true, true);
                ((ItemInfo) child.getTag()).requiresDbUpdate = true;
            }
        }
        // Saved after all moves, with the cells the layout params now hold.
        updateItemLocationsInDatabase(page);
    }

    /** Saves the cells of the page's items that moved (requiresDbUpdate). */
    public void updateItemLocationsInDatabase(CellLayout page) {
        // A page that is not a child gives index -1 and so screen id -1.
        long screenId = getScreenIdForPageIndex(indexOfChild(page));
        for (View child : page.getAllChildInReadingOrder()) {
            ItemInfo info = (ItemInfo) child.getTag();
            if (info.requiresDbUpdate) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                LauncherModel.addOrMoveItemInDatabase(mLauncher, info, info.container, screenId, lp.cellX, lp.cellY);
                // Cleared after the write so a later save pass skips it.
                info.requiresDbUpdate = false;
            }
        }
    }

    /** Makes one saved folder of the icons picked in edit mode, at the first one's cell. */
    public void createFolderWithDragviews() {
        // Copied before the selection is cleared, so the loop keeps the picked views; at least one
        // view must be picked, as get(0) below reads the first.
        ArrayList<View> picked = new ArrayList<View>(mLauncher.mDragController.mSelectedViews);
        mLauncher.mDragController.clearSelection();
        ItemInfo first = (ItemInfo) picked.get(0).getTag();
        FolderInfo folder = new FolderInfo();
        folder.title = getContext().getString(R.string.overview_new_folder);
        // The folder takes the first picked icon's container, screen and cell.
        LauncherModel.addItemToDatabase(mLauncher, folder, first.container, first.screenId, first.cellX, first.cellY);
        for (View v : picked) {
            ((ViewGroup) v.getParent()).removeView(v);
            ShortcutInfo item = (ShortcutInfo) v.getTag();
            // Each item's folder position is the current content count: the first gets 0, the next
            // 1, and so on.
            LauncherModel.addOrMoveItemInDatabase(mLauncher, item, folder.id, 0, folder.contents.size(), 0);
            folder.add(item);
        }
        // The icon is placed by the folder's screen and cells through addInScreen, and dropped if
        // that screen has no page.
        addInScreen(FolderIcon.fromXml(R.layout.launcher_folder_icon, this, folder, mLauncher.mIconCache), folder);
    }

    /** The swipe-down gesture (pull down the notifications) is on. */
    static boolean mSwipeGestureOn;
}
