/*
 * Opens the icon scale dialog for the drawer icon scale preference when that entry is clicked,
 * after logging the click.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

final class DrawerIconScaleClickListener
  implements Preference.OnPreferenceClickListener
{
  /**
   * Its pref_drawer_icon_scale field is read at click time.
   */
  final LauncherSetting setting;

  DrawerIconScaleClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Same helper as the folder icon scale entry, but given the drawer icon scale preference.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showIconScaleDialog(setting, setting, setting.pref_drawer_icon_scale);
    return false;
  }
}
