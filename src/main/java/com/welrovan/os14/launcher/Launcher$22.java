package com.welrovan.os14.launcher;

/**
 * Runnable that shows the teaching view when it runs.
 */
final class Launcher$22 implements Runnable {
	@Override
	public final void run() {
		this.launcher.showTeachingView();
	}

	final Launcher launcher;

	Launcher$22(Launcher paramLauncher) {
		this.launcher = paramLauncher;
	}
}
