package com.welrovan.os14.launcher;

import android.preference.Preference;

final class LauncherSetting$49
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  LauncherSetting$49(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Logs the click and passes the folder icon scale preference to the same helper that the drawer
   * icon scale entry uses.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.access$1800(setting, setting, setting.pref_folder_icon_scale);
    return false;
  }
}
