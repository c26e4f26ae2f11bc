/*
 * Opens DockBgSettingActivity from the dock background entry, with the settings activity as the
 * intent's context.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.dock.DockBgSettingActivity;

final class DockBackgroundClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  DockBackgroundClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Opens the dock background screen. Unlike most entries here, this click is not logged.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    Intent intent = new Intent(setting, DockBgSettingActivity.class);
    setting.startActivity(intent);
    // False keeps the default handling; the new activity has already been started.
    return false;
  }
}
