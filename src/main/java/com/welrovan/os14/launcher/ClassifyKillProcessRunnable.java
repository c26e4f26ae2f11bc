/*
 * Runs on the separate thread started by ClassifyAToZRunnable. After the wait it reports the kill
 * to MobclickAgent with that runnable's launcher, then kills its own process.
 */
package com.welrovan.os14.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class ClassifyKillProcessRunnable implements Runnable {
	@Override
	public final void run() {
		try {
			// Waits one second before reporting and killing the process. An interrupt only cuts
			// the wait short.
			Thread.sleep(1000L);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		MobclickAgent.onKillProcess(this.classify.launcher);
        Process.killProcess(Process.myPid());
	}

	final ClassifyAToZRunnable classify;

	ClassifyKillProcessRunnable(ClassifyAToZRunnable outer) {
		this.classify = outer;
	}
}
