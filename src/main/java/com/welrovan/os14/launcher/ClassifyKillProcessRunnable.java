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
		MobclickAgent.onKillProcess(this.this$1.launcher);
        Process.killProcess(Process.myPid());
	}

	final ClassifyAToZRunnable this$1;

	ClassifyKillProcessRunnable(ClassifyAToZRunnable outer) {
		this.this$1 = outer;
	}
}
