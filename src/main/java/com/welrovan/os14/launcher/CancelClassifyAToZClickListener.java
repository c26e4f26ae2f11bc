/*
 * Handles the click that starts the A-to-Z classify on the launcher, then closes the open folder
 * and dismisses the dialog.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class CancelClassifyAToZClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View view) {
		// Same steps as the positive dialog callback: startClassifyAToZ, close the folder, then dismiss.
		Launcher.startClassifyAToZ(this.launcher);
		// The folder is closed only after startClassifyAToZ has been called.
		this.launcher.closeFolder();
		this.dialog.dismiss();
	}

	final MaterialDialog dialog;

	final Launcher launcher;

	CancelClassifyAToZClickListener(Launcher launcher, MaterialDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
}
