package com.welrovan.os14.launcher;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.setting.sub.CustomPreference;

final class IconThemeVisibleListener
  implements CustomPreference.OnPreferenceVisibleListener
{
  final LauncherSetting setting;

  IconThemeVisibleListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * Runs when the icon-theme preference becomes visible and puts the current theme's icon in its
   * widget slot. It always returns true.
   */
  public final boolean onPreferenceVisible()
  {
    ImageView imageView = new ImageView(setting);
    String themePackageName = SettingData.getThemePackageName(setting);
    try
    {
      // Built-in themes show the launcher's own icon, installed theme packages show their app icon
      if (!TextUtils.equals(themePackageName, "com.welrovan.os14.launcher.androidL")
          && !TextUtils.equals(themePackageName, "native")
          && !TextUtils.equals(themePackageName, "com.welrovan.os14.launcher.colortheme")
          && !TextUtils.equals(themePackageName, "com.welrovan.os14.launcher"))
      {
        imageView.setImageDrawable(setting.getPackageManager().getApplicationIcon(themePackageName));
      }
      else
      {
        imageView.setImageResource(R.mipmap.ic_launcher_home);
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // If the theme package is not installed, the preview view is still attached below, just
      // without a drawable.
      e.printStackTrace();
    }
    setting.pref_icon_theme.setWidgetLayout(imageView);
    return true;
  }
}
