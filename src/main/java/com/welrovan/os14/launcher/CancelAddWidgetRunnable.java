/*
 * Leaves spring-loaded drag mode through the launcher after a widget add was cancelled, using a
 * result code stored at construction.
 */
package com.welrovan.os14.launcher;

final class CancelAddWidgetRunnable implements Runnable {
	@Override
	public final void run() {
		// Leaves spring-loaded mode without adding a widget. A non-zero result means true.
		this.launcher.exitSpringLoadedDragModeDelayed(
				this.resultCode != 0, false);
	}

	final Launcher launcher;

	final int resultCode;

	CancelAddWidgetRunnable(Launcher launcher, int resultCode) {
		this.launcher = launcher;
		this.resultCode = resultCode;
	}
}
