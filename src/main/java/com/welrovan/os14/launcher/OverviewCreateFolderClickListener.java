/*
 * Handles the edit-mode create-folder button. A click acts only when the create-folder tip is
 * visible and the drag controller exists and allows a folder. In that case the click is logged
 * under two event names and the workspace builds a folder from the dragged views.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.analytics.EventTracker;

final class OverviewCreateFolderClickListener implements View.OnClickListener {
    /**
     * Gives access to the tip view, the drag controller and the workspace.
     */
    final Launcher launcher;

    OverviewCreateFolderClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // All three conditions must hold. Otherwise the click is ignored and no event is logged.
        // -1 and true are passed as given.
        if (this.launcher.mOverviewCreateFolderTip.getVisibility() == View.VISIBLE && this.launcher.mDragController != null && this.launcher.mDragController.isEnableCreateFolder(-1, true)) {
            EventTracker.onEvent(this.launcher, "202006_edit_mode_click", "create_folder");
            EventTracker.onEvent(this.launcher, "edit_mode_click_item_p", "create_folder");
            this.launcher.mWorkspace.createFolderWithDragviews();
        }
    }
}
