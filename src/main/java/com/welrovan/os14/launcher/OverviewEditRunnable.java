/*
 * Posted by EditModeClickListener after its delay; when run, it calls overviewModeWithAddEdit on
 * the listener's Launcher.
 */
package com.welrovan.os14.launcher;

final class OverviewEditRunnable implements Runnable {
    final EditModeClickListener listener;

    OverviewEditRunnable(EditModeClickListener editModeClickListener) {
        this.listener = editModeClickListener;
    }

    @Override
    public final void run() {
        this.listener.host.overviewModeWithAddEdit();
    }
}
