/*
 * Wraps launcher.showTeachingView() so it can be posted or scheduled as a Runnable.
 */
package com.welrovan.os14.launcher;

/**
 * Runnable that shows the teaching view when it runs.
 */
final class ShowTeachingViewRunnable implements Runnable {
	@Override
	public final void run() {
		this.launcher.showTeachingView();
	}

	final Launcher launcher;

	ShowTeachingViewRunnable(Launcher launcher) {
		this.launcher = launcher;
	}
}
