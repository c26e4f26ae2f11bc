/*
 * Go-button handler for SetDefaultLauncherDialog. It closes the dialog, starts the
 * default-launcher step for this launcher and records a tracking event.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.analytics.EventTracker;

final class DefaultLauncherGoListener implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
	@Override
	public final void onGoButtonClick() {
		// Dismisses first, then asks for default-launcher setup and logs the rate_popup_click_go
		// event.
		this.dialog.dismiss();
		LauncherSetting.makeDefaultLauncherPre(this.launcher);
		EventTracker.onEvent(this.launcher.getApplicationContext(),
				"rate_popup_click_go");
	}

	/**
	 * The dialog closed on Go; it is dismissed before anything else runs.
	 */
	final SetDefaultLauncherDialog dialog;

	final Launcher launcher;

	DefaultLauncherGoListener(Launcher launcher,
			SetDefaultLauncherDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
}
