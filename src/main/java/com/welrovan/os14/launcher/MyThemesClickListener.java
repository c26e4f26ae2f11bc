/*
 * Opens the user's own themes in the theme store when the preference is clicked, using the
 * settings activity as the context.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class MyThemesClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  MyThemesClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Opens the store activity with "MINE", 1 and true. Unlike the store entry above, this click is
   * not logged.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    KKStoreTabHostActivity.openStore(setting, "MINE", 1, true);
    // Returning false leaves the click unconsumed for the framework's normal handling.
    return false;
  }
}
