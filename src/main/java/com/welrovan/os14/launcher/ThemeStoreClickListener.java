/*
 * Settings entry for the theme store. The click is reported, LauncherSetting records that the
 * store was opened, and KKStoreTabHostActivity opens the store with null, 0 and false as its other
 * arguments.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class ThemeStoreClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  ThemeStoreClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Logs the click, then opens the store activity. Returning false leaves the preference's default
   * click handling in place.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.markThemeStoreOpened(setting);
    KKStoreTabHostActivity.openStore(setting, null, 0, false);
    return false;
  }
}
