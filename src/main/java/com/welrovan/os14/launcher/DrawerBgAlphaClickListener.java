/*
 * Logs a click on the drawer background alpha entry and opens its dialog through
 * LauncherSetting.showDrawerBgAlphaDialog.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DrawerBgAlphaClickListener
  implements Preference.OnPreferenceClickListener
{
  /**
   * The settings activity, used as both helper arguments.
   */
  final LauncherSetting setting;

  DrawerBgAlphaClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Logs the click and passes the activity to its helper. The click is not consumed.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showDrawerBgAlphaDialog(setting, setting);
    return false;
  }
}
