/*
 * Logs drawer orientation changes and enables the transition effect preference only for a
 * horizontal drawer.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DrawerOrientationChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting setting;

  DrawerOrientationChangeListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * The transition effect can only be chosen while the drawer scrolls "Horizontal". Any other
   * value disables it.
   */
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    LauncherSetting.GAOnPreferenceChange(preference, newValue);
    // The match is exact and case-sensitive, so "horizontal" or "Vertical" both disable the
    // effect. pref_drawer_transition_effect is read unguarded, so it must not be null.
    boolean horizontal = newValue.toString().equals("Horizontal");
    setting.pref_drawer_transition_effect.setEnabled(horizontal);
    return true;
  }
}
