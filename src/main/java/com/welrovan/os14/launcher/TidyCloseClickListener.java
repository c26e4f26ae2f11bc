/*
 * Holds the launcher and one MaterialDialog, and a click dismisses that dialog. Each dialog
 * instance therefore needs its own listener.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * Click listener whose only action is dismissing the dialog it was built with.
 */
final class TidyCloseClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View view) {
		this.dialog.dismiss();
	}

	final MaterialDialog dialog;

	final Launcher launcher;

	TidyCloseClickListener(Launcher launcher, MaterialDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
}
