/*
 * Keeps the drawer transition style and label colour in step with the pages-as-cards checkbox. A
 * click is logged, then each dependent preference that exists is set from the checkbox state.
 */
package com.welrovan.os14.launcher;

import android.content.res.Resources;
import android.preference.Preference;

import com.android.colorpicker.ColorPickerPreference;

final class DrawerPagesAsCardsClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;

  DrawerPagesAsCardsClickListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * This mirrors the style handler: a ticked cards box means "Circle" and black labels, and an
   * unticked box means "Zoom" and white labels. The checkbox is read unguarded, so it must exist.
   * It already holds the new state when this runs.
   */
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    // Each dependent preference is checked for null on its own, so if one is missing the other is
    // still updated.
    if (setting.pref_drawer_transition_animation != null)
    {
      String str = "Zoom";
      if (setting.pref_drawer_show_pages_as_cards.isChecked()) {
        str = "Circle";
      }
      setting.pref_drawer_transition_animation.setValue(str);
    }
    if (setting.pref_drawer_icon_label_color != null)
    {
      ColorPickerPreference colorPreference = setting.pref_drawer_icon_label_color;
      Resources resources;
      int colorId;
      // isChecked() is read a second time here. Both reads see the same state, because nothing in
      // this method changes the checkbox.
      if (setting.pref_drawer_show_pages_as_cards.isChecked())
      {
        resources = setting.getResources();
        colorId = android.R.color.black;
      }
      else
      {
        resources = setting.getResources();
        colorId = android.R.color.white;
      }
      colorPreference.setColor(resources.getColor(colorId));
    }
    // False leaves the click to the default handling after both dependents are set.
    return false;
  }
}
