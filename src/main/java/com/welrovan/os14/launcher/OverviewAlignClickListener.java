/*
 * Handles the edit-mode align button, using launcher.leftUp[0] as state shared across clicks. When
 * the flag is true, the workspace's tidyByShakeLeftUp runs and the flag is cleared. Otherwise the
 * current page's icons, folders and shortcut-style widgets are animated, back to front in reading
 * order, into free cells later in that order, and their new cells are saved to the database. Every
 * path that skips the tidy branch ends by setting the flag to true, as long as the drag-page tip
 * is showing.
 */
package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.Toast;

import com.welrovan.os14.analytics.EventTracker;
import com.welrovan.os14.widget.ShortcutStyleWidgetView;

import java.util.ArrayList;

/**
 * Edit-mode "align icons" button. Each completed click flips leftUp[0], so clicks alternate
 * between tidying toward the top-left and packing toward the bottom-right.
 */
final class OverviewAlignClickListener implements View.OnClickListener {
    /**
     * Shared with the rest of the launcher; leftUp, mWorkspace and the tip views are read and
     * written through it.
     */
    final Launcher launcher;

    OverviewAlignClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // Clicks do nothing while the drag-page tip is hidden.
        if (this.launcher.mOverviewDragPageTip.getVisibility() == View.VISIBLE) {
            EventTracker.onEvent(this.launcher, "202006_edit_mode_click", "align_icon");
            EventTracker.onEvent(this.launcher, "edit_mode_click_item_p", "align_icon");
            if (this.launcher.leftUp[0]) {
                this.launcher.mWorkspace.tidyByShakeLeftUp();
                this.launcher.leftUp[0] = false;
                return;
            }
            // A null page skips every move and falls through to setting the flag.
            CellLayout currentCellLayout = (CellLayout) this.launcher.mWorkspace.getChildAt(this.launcher.mWorkspace.getCurrentPage());
            if (currentCellLayout != null) {
                if (!(currentCellLayout.getChildAt(0) instanceof ShortcutAndWidgetContainer)) {
                    // The page has no item container, so nothing moves, but the direction still
                    // flips.
                    this.launcher.leftUp[0] = true;
                    return;
                }
                // With no empty cell nothing can move, so a short out-of-space toast is shown
                // instead.
                if (!currentCellLayout.existsEmptyCell()) {
                    Toast.makeText(this.launcher.mWorkspace.mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                    this.launcher.leftUp[0] = true;
                    return;
                }
                int[] endTarget = new int[2];
                View child;
                ArrayList<View> itemInfos = currentCellLayout.getAllChildInReadingOrder();
                float deg = 30.0f;
                int delay = 0;
                // Walk backwards and move each item into the last free cell after it, with a decaying stagger
                for (int i2 = itemInfos.size() - 1; i2 >= 0; i2--) {
                    child = itemInfos.get(i2);
                    // Other child types keep their cells.
                    if ((child instanceof BubbleTextView) || (child instanceof FolderIcon) || (child instanceof ShortcutStyleWidgetView)) {
                        // Read before this item moves, so the comparison below uses its current
                        // cell.
                        CellLayout.LayoutParams endLp = (CellLayout.LayoutParams) child.getLayoutParams();
                        currentCellLayout.findCellForSpanRightDown(endTarget);
                        // This is a row-major index: with countX 4, cell (1,2) gives 9. An item
                        // moves only when the free cell comes after it.
                        int enPos = endTarget[0] + (endTarget[1] * currentCellLayout.getCountX());
                        if (enPos > endLp.cellX + (endLp.cellY * currentCellLayout.getCountX())) {
                            // Each move lasts 150 ms and starts after the current stagger delay.
                            // The two true flags are passed as given.
                            currentCellLayout.animateChildToPosition(child, endTarget[0], endTarget[1], 150, delay, true, true);
                            double d = (double) deg;
                            Double.isNaN(d);
                            ((ItemInfo) child.getTag()).requiresDbUpdate = true;
                            // The stagger grows by a shrinking step. Delays run 0, 30, 57, 81 ms
                            // while deg goes 30, 27, 24.3.
                            delay = (int) (((float) delay) + deg);
                            deg = (float) (d * 0.9d);
                        }
                    }
                }
                // Runs once, for the current page only, after every move on it has started.
                this.launcher.mWorkspace.updateItemLocationsInDatabase(currentCellLayout);
                // So the next click runs the top-left tidy.
                this.launcher.leftUp[0] = true;
                return;
            }
            this.launcher.leftUp[0] = true;
        }
    }
}
