package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.analytics.EventTracker;

final class OverviewCreateFolderClickListener implements View.OnClickListener {
    final Launcher this$0;

    OverviewCreateFolderClickListener(Launcher launcher) {
        this.this$0 = launcher;
    }

    @Override
    public final void onClick(View v) {
        // All three conditions must hold. Otherwise the click is ignored and no event is logged.
        // -1 and true are passed as given.
        if (this.this$0.mOverviewCreateFolderTip.getVisibility() == 0 && this.this$0.mDragController != null && this.this$0.mDragController.isEnableCreateFolder(-1, true)) {
            EventTracker.onEvent(this.this$0, "202006_edit_mode_click", "create_folder");
            EventTracker.onEvent(this.this$0, "edit_mode_click_item_p", "create_folder");
            this.this$0.mWorkspace.createFolderWithDragviews();
        }
    }
}
