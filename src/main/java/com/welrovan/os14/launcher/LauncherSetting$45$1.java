package com.welrovan.os14.launcher;

import android.content.DialogInterface;

import com.welrovan.os14.launcher.data.UserFonts;

final class LauncherSetting$45$1
  implements DialogInterface.OnDismissListener
{
  final LauncherSetting$45 listener;
  final UserFonts userFonts;

  LauncherSetting$45$1(LauncherSetting$45 listener, UserFonts userFonts)
  {
    this.listener = listener;
    this.userFonts = userFonts;
  }
  
  /**
   * However the dialog closes, the font scan is stopped, so it does not keep running without its
   * dialog.
   */
  public final void onDismiss(DialogInterface dialogInterface)
  {
    userFonts.StopScaning();
  }
}
