/*
 * Go-button callback for ParallelSpaceTipsDialog. It is built with the launcher and the dialog,
 * and a press closes that dialog.
 */
package com.welrovan.os14.launcher;

/**
 * The go button only dismisses the tips dialog. No other action follows.
 */
final class ParallelSpaceTipsGoListener implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
	@Override
	public final void onGoButtonClick() {
		this.dialog.dismiss();
	}

	final ParallelSpaceTipsDialog dialog;

	final Launcher launcher;

	ParallelSpaceTipsGoListener(Launcher launcher, ParallelSpaceTipsDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}
}
