/*
 * Handles the prime settings entry. The click is first reported through GAOnPreferenceClick.
 * LauncherSetting's isCharge flag then decides between a short toast and starting
 * ABCPrimeFeaturesPrefActivity.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.widget.Toast;

final class PrimeClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    PrimeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Users with isCharge set only see the prime user toast; others are sent to the prime
        // features screen.
        if(this.launcherSetting.isCharge) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.launcherSetting, R.string.prime_user, 0).show();
        }
        else {
            ABCPrimeFeaturesPrefActivity.startActivity(this.launcherSetting);
        }

        // False leaves the click unconsumed.
        return false;
    }
}
