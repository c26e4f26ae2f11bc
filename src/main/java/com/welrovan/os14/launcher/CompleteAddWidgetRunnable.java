/*
 * Finishes adding an app widget. It hands the widget id, the host view and the launcher's pending
 * container, screen and widget info to completeAddAppWidget, then exits spring-loaded drag mode
 * with a delay.
 */
package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetHostView;

final class CompleteAddWidgetRunnable implements Runnable {
	@Override
	public final void run() {
		// Completes the pending widget with the pending container and screen before leaving
		// spring-loaded mode.
		this.launcher.completeAddAppWidget(this.appWidgetId,
				this.launcher.mPendingAddInfo.container,
				this.launcher.mPendingAddInfo.screenId, this.layout,
				this.launcher.mPendingAddWidgetInfo);

		// Any non-zero result code is passed as true.
		this.launcher.exitSpringLoadedDragModeDelayed(
				this.resultCode != 0, false);
	}

	/**
	 * Id of the widget being completed, passed through unchanged.
	 */
	final int appWidgetId;

	final Launcher launcher;

	final AppWidgetHostView layout;

	final int resultCode;

	CompleteAddWidgetRunnable(Launcher launcher, int appWidgetId, AppWidgetHostView layout,
			int resultCode) {
		this.launcher = launcher;
		this.appWidgetId = appWidgetId;
		this.layout = layout;
		this.resultCode = resultCode;
	}
}
