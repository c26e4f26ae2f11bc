/*
 * Click handler for a dialog's later button. It counts the click in Launcher.laterCount and closes
 * the dialog.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * Each click raises the static Launcher.laterCount, shared by every launcher, before dismissing.
 */
final class DefaultLauncherLaterClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		Launcher.laterCount++;
		dialog.dismiss();
	}

	DefaultLauncherLaterClickListener(MaterialDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The dialog closed by the click.
	 */
	final MaterialDialog dialog;
}
