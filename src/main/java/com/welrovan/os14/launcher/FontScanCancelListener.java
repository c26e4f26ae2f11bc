package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.data.UserFonts;
import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class FontScanCancelListener
  implements View.OnClickListener
{
  final FontScanClickListener listener;
  final UserFonts userFonts;
  final MaterialDialog dialog;

  FontScanCancelListener(FontScanClickListener listener, UserFonts userFonts, MaterialDialog dialog)
  {
    this.listener = listener;
    this.userFonts = userFonts;
    this.dialog = dialog;
  }
  
  /**
   * Cancel stops the scan and then dismisses. The dismiss listener stops it again, so stopScanning
   * sees two calls.
   */
  public final void onClick(View view)
  {
    userFonts.stopScanning();
    dialog.dismiss();
  }
}
