/*
 * Logs a click on the drawer columns entry and opens its dialog through
 * LauncherSetting.showDrawerColumnsDialog.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DrawerColumnsClickListener
  implements Preference.OnPreferenceClickListener
{
  /**
   * The settings activity, used as both arguments of that helper.
   */
  final LauncherSetting setting;

  DrawerColumnsClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Logs the click and calls the activity's helper with the activity itself. The click is not
   * consumed.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showDrawerColumnsDialog(setting, setting);
    return false;
  }
}
