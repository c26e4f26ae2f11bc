/*
 * Refreshes the default launcher summary when the dialog closes, except after the positive button.
 * It shares the isUpdataDefaultLauncherSummarry flag with AddNewAppsDialogGoListener.
 */
package com.welrovan.os14.launcher;

import android.content.DialogInterface;

final class AddNewAppsDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final AddNewAppsClickListener listener;

  AddNewAppsDialogDismissListener(AddNewAppsClickListener listener)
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
    // Reset on every dismiss, so the next dialog starts with refreshing on.
    listener.setting.isUpdataDefaultLauncherSummarry = true;
  }
}
