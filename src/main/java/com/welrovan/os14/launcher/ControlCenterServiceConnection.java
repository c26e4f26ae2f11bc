/*
 * A one-shot binding to the control-center service. On connect it starts the launcher's
 * controlCenterService as a foreground service, activates the binder when it is a
 * ControlCenterBinder, and then unbinds itself.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class ControlCenterServiceConnection implements ServiceConnection {
	@Override
	public final void onServiceConnected(final ComponentName componentName,
			final IBinder iBinder) {
		// Either binder type starts the foreground service. Only a ControlCenterBinder is then
		// activated, after the start.
		if (iBinder instanceof ControlCenterService.ControlCenterBinder) {
			this.launcher.startForegroundService(this.launcher.controlCenterService);
			((ControlCenterService.ControlCenterBinder) iBinder).activate();
		} else {
			this.launcher.startForegroundService(this.launcher.controlCenterService);
		}
		// Unbinds inside the first callback, so this connection is used for one activation only.
		this.launcher.unbindService(this);
	}

	/**
	 * Nothing is done on disconnect; the connection keeps no state of its own to clear.
	 */
	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
	}

	final Launcher launcher;

	ControlCenterServiceConnection(Launcher launcher) {
		this.launcher = launcher;
	}
}
