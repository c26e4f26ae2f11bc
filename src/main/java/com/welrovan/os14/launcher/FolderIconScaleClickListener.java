package com.welrovan.os14.launcher;

import android.preference.Preference;

final class FolderIconScaleClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  FolderIconScaleClickListener(LauncherSetting setting)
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
    LauncherSetting.showIconScaleDialog(setting, setting, setting.pref_folder_icon_scale);
    return false;
  }
}
