/*
 * Handles a click on the add-new-apps checkbox. On Oreo and later, while this app is not the
 * default launcher, a fresh tick is undone and a dialog explains why. The dialog's positive button
 * goes through AddNewAppsDialogGoListener and its dismissal through
 * AddNewAppsDialogDismissListener. The two listeners share the setting's
 * isUpdataDefaultLauncherSummarry flag to decide whether the summary is refreshed.
 */
package com.welrovan.os14.launcher;

import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.os14.launcher.dialog.MaterialDialog;

final class AddNewAppsClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  AddNewAppsClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * On Oreo and later, while this app is not the default launcher, a new tick is undone and a
   * dialog asks the user to set the default launcher first. Unticking goes through unchanged.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    // Called on every click, before the platform and default-launcher checks.
    LauncherSetting.GAOnPreferenceClick(preference);
    // On Oreo and later this option needs the app to be the default launcher
    if (Utilities.ATLEAST_OREO && !Utilities.isDefaultLauncher(setting))
    {
      CheckBoxPreference checkBoxPreference = (CheckBoxPreference)preference;
      // isChecked already holds the state after the click, so true here means the user has just
      // ticked the box.
      if (checkBoxPreference.isChecked())
      {
        checkBoxPreference.setChecked(false);
        MaterialDialog dialog = new MaterialDialog(setting);
        // Three brands get their own instructions, and every other brand gets the generic message.
        // The chosen text is appended after the over-O text.
        String brand = Build.BRAND;
        int messageId;
        // Build.BRAND is compared exactly, case included, so for example "xiaomi" in lower case
        // falls through to the generic message.
        if (brand.equals("Xiaomi")) {
          messageId = R.string.pref_set_default_launcher_dialog_on_xiaomi_msg;
        } else if (brand.equals("Meizu")) {
          messageId = R.string.pref_set_default_launcher_dialog_on_meizu_msg;
        } else if (brand.equals("HONOR")) {
          messageId = R.string.pref_set_default_launcher_dialog_on_honor_msg;
        } else {
          messageId = R.string.pref_set_default_launcher_dialog_on_msg;
        }
        // For example, on a Meizu phone the message is the over-O text followed straight after by
        // the Meizu text, with no separator added.
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(setting.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o));
        dialog.setMessage(messageBuilder.append(setting.getResources().getString(messageId)).toString());
        // The positive button's label is the same string as the title.
        dialog.setTitle(R.string.pref_set_default_launcher_title)
            .setPositiveButton(R.string.pref_set_default_launcher_title, new AddNewAppsDialogGoListener(this, dialog))
            .setOnDismissListener(new AddNewAppsDialogDismissListener(this))
            .show();
      }
    }
    // Returning false leaves the checkbox's default click handling in place.
    return false;
  }
}
