/*
 * Click handler that asks the launcher to tidy unused apps, passing whether the held checkbox is
 * ticked at the moment of the click.
 */
package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.CheckBox;

final class TidyUnusedAppsClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		// The checkbox is read at click time and passed to tidyUnusedApps.
		this.launcher.tidyUnusedApps(this.tidyIconWithRarely.isChecked());
	}

	final CheckBox tidyIconWithRarely;

	final Launcher launcher;

	/**
	 * Both references are kept for the listener's lifetime; neither is checked for null.
	 */
	TidyUnusedAppsClickListener(Launcher launcher, CheckBox tidyIconWithRarely) {
		this.launcher = launcher;
		this.tidyIconWithRarely = tidyIconWithRarely;
	}
}
