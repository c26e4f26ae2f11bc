package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.text.TextUtils;

final class FolderPreviewStyleChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting setting;

  FolderPreviewStyleChangeListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * The folder preview background option is enabled for every value except "clip". A missing
   * preference is skipped, and the change is always accepted.
   */
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    if (TextUtils.equals(String.valueOf(newValue), "clip"))
    {
      if (setting.pref_key_folder_preview_background != null) {
        setting.pref_key_folder_preview_background.setEnabled(false);
      }
    }
    else if (setting.pref_key_folder_preview_background != null)
    {
      setting.pref_key_folder_preview_background.setEnabled(true);
    }
    return true;
  }
}
