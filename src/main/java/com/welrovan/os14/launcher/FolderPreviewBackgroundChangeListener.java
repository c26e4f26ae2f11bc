package com.welrovan.os14.launcher;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class FolderPreviewBackgroundChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting setting;

  FolderPreviewBackgroundChangeListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    LauncherSetting.GAOnPreferenceChange(preference, newValue);
    // newValue must be a numeric string, because parseInt throws otherwise.
    int background = Integer.parseInt((String)newValue);
    LauncherSetting.markFolderPreviewChanged(setting);
    // Value 6 also opens an image chooser, and its result returns to the activity under request
    // code 1.
    if (background == 6)
    {
      SettingData.setFolderPreviewBackground(setting, "1");
      SettingData.setFolderPreviewBackground(setting, "6");
      // Let the user pick a custom background image
      try
      {
        Intent intent = new Intent().setType("image/*");
        // Below API 19 the GET_CONTENT action is used; from 19 on, PICK is used.
        intent.setAction(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? "android.intent.action.GET_CONTENT"
            : "android.intent.action.PICK");
        setting.startActivityForResult(Intent.createChooser(intent,
            setting.getString(R.string.folder_custom_select_title)), 1);
      }
      catch (Exception e) {}
    }
    return true;
  }
}
