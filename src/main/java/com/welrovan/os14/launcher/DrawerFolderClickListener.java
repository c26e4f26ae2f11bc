/*
 * Lets the user pick apps for a drawer folder: a click is logged, then ABCChoseAppsActivity starts
 * with no apps preselected and the drawer folder title.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.preference.Preference;

import java.util.ArrayList;

final class DrawerFolderClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  DrawerFolderClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Starts app selection with an empty preselection list. The result returns under request code
   * 34, so the activity's result handling must match that code.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    // A fresh list is made on each click, so no earlier choice is carried into the picker.
    ArrayList<ComponentName> selectedApps = new ArrayList<ComponentName>();
    // The title is resolved from resources at click time.
    String title = setting.getString(R.string.select_drawer_folder_apps_title);
    ABCChoseAppsActivity.startActivityForComponentNameResult(setting, selectedApps, title, 34);
    return false;
  }
}
