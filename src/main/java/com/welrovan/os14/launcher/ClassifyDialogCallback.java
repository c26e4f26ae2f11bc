/*
 * Maps a MaterialDialog's buttons to the classify actions. Positive starts A-Z sorting through
 * Launcher.startClassifyAToZ, and negative starts folders-first sorting through
 * Launcher.startClassifyFoldersFirst.
 */
package com.welrovan.os14.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive and negative call different access methods, but both close the folder before
 * dismissing. Neutral only dismisses.
 */
final class ClassifyDialogCallback extends MaterialDialog.ButtonCallback {
	@Override
	public final void onNegative(final MaterialDialog dialog) {
		// The classify job is started before the folder is closed and the dialog dismissed.
		Launcher.startClassifyFoldersFirst(this.launcher);
		this.launcher.closeFolder();
		dialog.dismiss();
		super.onNegative(dialog);
	}

	@Override
	public final void onNeutral(final MaterialDialog dialog) {
		dialog.dismiss();
		super.onNeutral(dialog);
	}

	@Override
	public final void onPositive(final MaterialDialog dialog) {
		Launcher.startClassifyAToZ(this.launcher);
		this.launcher.closeFolder();
		dialog.dismiss();
		super.onPositive(dialog);
	}

	final Launcher launcher;

	ClassifyDialogCallback(Launcher launcher) {
		this.launcher = launcher;
	}
}
