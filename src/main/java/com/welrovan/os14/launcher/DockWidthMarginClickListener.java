/*
 * Logs a click on the dock width margin entry and opens its dialog through
 * LauncherSetting.showDockWidthMarginDialog.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DockWidthMarginClickListener
  implements Preference.OnPreferenceClickListener
{
  /**
   * The settings activity, given as both helper arguments.
   */
  final LauncherSetting setting;

  DockWidthMarginClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Logs the click and hands the activity to its helper. The default click handling still runs.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showDockWidthMarginDialog(setting, setting);
    return false;
  }
}
