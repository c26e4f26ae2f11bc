package com.welrovan.os14.launcher;

import android.content.DialogInterface;

final class LauncherSetting$63$1
  implements DialogInterface.OnDismissListener
{
  final LauncherSetting$63 listener;

  LauncherSetting$63$1(LauncherSetting$63 listener)
  {
    this.listener = listener;
  }
  
  /**
   * Refreshes the default launcher summary unless the positive button just cleared the flag. The
   * flag is then reset to true for the next dialog.
   */
  public final void onDismiss(DialogInterface dialogInterface)
  {
    if (listener.setting.isUpdataDefaultLauncherSummarry) {
      listener.setting.setDefaultLauncherSummary();
    }
    listener.setting.isUpdataDefaultLauncherSummarry = true;
  }
}
