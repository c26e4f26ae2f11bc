package com.welrovan.os14.launcher;

import android.content.DialogInterface;

import com.welrovan.os14.launcher.data.UserFonts;

final class FontScanDismissListener
  implements DialogInterface.OnDismissListener
{
  final FontScanClickListener listener;
  final UserFonts userFonts;

  FontScanDismissListener(FontScanClickListener listener, UserFonts userFonts)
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
    userFonts.stopScanning();
  }
}
