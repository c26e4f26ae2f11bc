/*
 * When a dialog is cancelled, shows a long toast saying the sort is now A-Z, but only if element 0
 * of the shared noClassify array is true; otherwise cancelling does nothing.
 */
package com.welrovan.os14.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

final class ClassifyCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		// The flag is read from the shared array at cancel time, so later changes to element 0 are
		// seen.
		if (this.noClassify[0]) {
			Toast.makeText(this.launcher, "Now it's A-Z sort.", Toast.LENGTH_LONG).show();
		}
	}

	final boolean[] noClassify;

	final Launcher launcher;

	ClassifyCancelListener(Launcher launcher, boolean[] noClassify) {
		this.launcher = launcher;
		this.noClassify = noClassify;
	}
}
