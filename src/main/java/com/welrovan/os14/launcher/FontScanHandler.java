package com.welrovan.os14.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.welrovan.os14.launcher.data.UserFonts;
import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class FontScanHandler
  extends Handler
{
  final FontScanClickListener listener;
  final TextView pkgnameTextView;
  final TextView countTextView;
  final MaterialDialog dialog;

  FontScanHandler(FontScanClickListener listener, TextView pkgnameTextView, TextView countTextView, MaterialDialog dialog)
  {
    this.listener = listener;
    this.pkgnameTextView = pkgnameTextView;
    this.countTextView = countTextView;
    this.dialog = dialog;
  }
  
  /**
   * Scan progress arrives here: message.arg1 picks the update and message.obj carries the worker's
   * arguments.
   */
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    // The cast runs before the switch, so every message's obj must be a WorkerArgs or null, even
    // with an unknown arg1.
    UserFonts.WorkerArgs workerArgs = (UserFonts.WorkerArgs)message.obj;
    switch (message.arg1)
    {
    // 1 shows the package being scanned, 2 the running count, 3 the end of the scan.
    case 1: 
      pkgnameTextView.setText(workerArgs.pkgName);
      return;
    case 2: 
      countTextView.setText(listener.setting.getString(R.string.pref_theme_scan_font_count, new Object[] { Integer.valueOf(workerArgs.pkgCount) }));
      return;
    case 3: 
      // Scan finished: refresh the font list if fonts were saved, then close the dialog
      if (workerArgs.isSave && listener.setting.pref_theme_select_font != null) {
        listener.setting.pref_theme_select_font.resetArrayList();
      }
      try
      {
        // Cancel may already have closed the dialog, hence the isShowing check.
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
      catch (Exception e) {}
      return;
    default: 
      return;
    }
  }
}
