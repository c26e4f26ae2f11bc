package com.welrovan.os14.launcher;

import android.preference.Preference;

final class FolderResetClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  FolderResetClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Logs the click and passes the activity to its helper. The click is not consumed.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.resetFolderLook(setting, setting);
    return false;
  }
}
