package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DrawerRowsClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  DrawerRowsClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Logs the click and passes the activity to its helper. Returning false keeps the default
   * handling.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showDrawerRowsDialog(setting, setting);
    return false;
  }
}
