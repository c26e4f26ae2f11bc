package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.util.Slog;

final class LauncherSetting$63$2
  implements View.OnClickListener
{
  final LauncherSetting$63 listener;
  final MaterialDialog dialog;

  LauncherSetting$63$2(LauncherSetting$63 listener, MaterialDialog dialog)
  {
    this.listener = listener;
    this.dialog = dialog;
  }
  
  /**
   * The flag is cleared before dismissing, because dismissal fires the dismiss listener, which
   * reads it to decide whether to skip the summary refresh.
   */
  public final void onClick(View view)
  {
    Slog.logdebug("default_launcher", "default_launcher1");
    try
    {
      LauncherSetting.makeDefaultLauncherPre(listener.setting);
      listener.setting.isUpdataDefaultLauncherSummarry = false;
      dialog.dismiss();
    }
    catch (Exception e) {}
  }
}
