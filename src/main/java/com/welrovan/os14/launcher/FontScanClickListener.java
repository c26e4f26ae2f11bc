package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.welrovan.os14.launcher.data.UserFonts;
import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class FontScanClickListener
        implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  FontScanClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }

  /**
   * Opens a progress dialog and starts a font scan that reports into it. Any failure while setting
   * this up is swallowed, and the click is not consumed.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    try
    {
      View dialogView = setting.getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
      TextView pkgnameTextView = (TextView)dialogView.findViewById(R.id.theme_scan_font_pakge);
      TextView countTextView = (TextView)dialogView.findViewById(R.id.theme_scan_font_count);
      // The count reads 0 until the first progress message arrives.
      countTextView.setText(setting.getString(R.string.pref_theme_scan_font_count, new Object[] { Integer.valueOf(0) }));
      UserFonts userFonts = UserFonts.getInstance();
      MaterialDialog dialog = new MaterialDialog(setting);
      dialog.setTitle(R.string.pref_theme_scan_font_title).setContentView(dialogView)
              .setNegativeButton(R.string.cancel, new FontScanCancelListener(this, userFonts, dialog))
              .setOnDismissListener(new FontScanDismissListener(this, userFonts)).show();
      // The scan starts only after the dialog is shown, so its handler updates and dismisses a
      // dialog that is already visible.
      userFonts.scanAvailablePkg(setting, new FontScanHandler(this, pkgnameTextView, countTextView, dialog));
    }
    catch (Exception e) {}
    return false;
  }
}
