/*
 * The positive button of the set-default-launcher dialog. It starts the default launcher step
 * through LauncherSetting, then closes the dialog, so that AddNewAppsDialogDismissListener runs
 * with the summary flag cleared.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.util.Slog;

final class AddNewAppsDialogGoListener
  implements View.OnClickListener
{
  final AddNewAppsClickListener listener;
  final MaterialDialog dialog;

  AddNewAppsDialogGoListener(AddNewAppsClickListener listener, MaterialDialog dialog)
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
    // Any exception is swallowed. If makeDefaultLauncherPre throws, the flag stays set and the
    // dialog stays open.
    try
    {
      LauncherSetting.makeDefaultLauncherPre(listener.setting);
      listener.setting.isUpdataDefaultLauncherSummarry = false;
      dialog.dismiss();
    }
    catch (Exception e) {}
  }
}
