/*
 * Check-change handler that saves the "tidy with rarely" choice through SettingData and then
 * copies the new state onto the checkbox it holds.
 */
package com.welrovan.os14.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class TidyWithRarelyCheckedListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public final void onCheckedChanged(final CompoundButton button,
			final boolean checked) {
		// Stores the new state first, then mirrors it onto the held checkbox, which may be a
		// different view.
		SettingData.setTidyIconWithRarely(this.launcher, checked);
		// When the held checkbox is the button that fired, setChecked with an unchanged value does
		// not notify listeners again, so this call does not loop.
		this.tidyIconWithRarely.setChecked(checked);
	}

	final CheckBox tidyIconWithRarely;

	final Launcher launcher;

	TidyWithRarelyCheckedListener(Launcher launcher, CheckBox tidyIconWithRarely) {
		this.launcher = launcher;
		this.tidyIconWithRarely = tidyIconWithRarely;
	}
}
