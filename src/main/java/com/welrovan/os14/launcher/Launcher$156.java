package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * Each click raises the static Launcher.laterCount, shared by every launcher, before dismissing.
 */
final class Launcher$156 implements View.OnClickListener {
	@Override
	public final void onClick(View arg0) {
		Launcher.laterCount++;
		dialog.dismiss();
	}

	Launcher$156(MaterialDialog paramMaterialDialog) {
		dialog = paramMaterialDialog;
	}

	final MaterialDialog dialog;
}
