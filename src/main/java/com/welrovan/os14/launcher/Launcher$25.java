package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.CheckBox;

final class Launcher$25 implements View.OnClickListener {
	@Override
	public final void onClick(View paramView) {
		// The checkbox is read at click time and passed to tidyUnusedApps.
		this.launcher.tidyUnusedApps(this.tidyIconWithRarely.isChecked());
	}

	final CheckBox tidyIconWithRarely;

	final Launcher launcher;

	Launcher$25(Launcher paramLauncher, CheckBox paramCheckBox) {
		this.launcher = paramLauncher;
		this.tidyIconWithRarely = paramCheckBox;
	}
}
