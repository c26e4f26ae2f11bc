/*
 * When run, kills the launcher's own process after the analytics agent has been told. run() itself
 * starts nothing new.
 */
package com.welrovan.os14.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class RestartLauncherRunnable implements Runnable {
	@Override
	public final void run() {
		// Reports the kill to the analytics agent first, then ends this process.
		MobclickAgent.onKillProcess(this.launcher.getApplicationContext());
		Process.killProcess(Process.myPid());
	}

	final Launcher launcher;

	RestartLauncherRunnable(Launcher launcher) {
		this.launcher = launcher;
	}
}
