/*
 * Copies the dock label switch into SettingData whenever it changes; no logging happens here.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class DockShowLabelChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting setting;

  DockShowLabelChangeListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Stores the label flag through SettingData, in addition to the preference's own storage, which
   * is kept by returning true.
   */
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // newValue must be a Boolean; any other type throws ClassCastException before anything is
    // stored.
    SettingData.setShowDockAppLabel(setting, ((Boolean)newValue).booleanValue());
    return true;
  }
}
