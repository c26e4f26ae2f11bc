/*
 * Logs changes to the dock icon count and resets the dock width margin once the count reaches
 * seven or more.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class DockIconsChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting setting;

  DockIconsChangeListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    LauncherSetting.GAOnPreferenceChange(preference, newValue);
    // Values of 7 or more reset the dock width margin to "0". newValue must be a numeric string.
    if (Integer.parseInt((String)newValue) >= 7) {
      // For example, "8" stores "0" here, while "6" leaves the margin as it was. Either way the
      // new count is accepted.
      SettingData.setDockWidthMargin(setting, "0");
    }
    return true;
  }
}
