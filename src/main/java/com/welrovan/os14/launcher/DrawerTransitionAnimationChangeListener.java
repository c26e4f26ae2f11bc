/*
 * Keeps the pages-as-cards checkbox and drawer label colour in step with the chosen drawer
 * transition style, after logging the change. It is the counterpart of
 * DrawerPagesAsCardsClickListener.
 */
package com.welrovan.os14.launcher;

import android.content.res.Resources;
import android.preference.Preference;
import android.text.TextUtils;

import com.android.colorpicker.ColorPickerPreference;

final class DrawerTransitionAnimationChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting setting;

  DrawerTransitionAnimationChangeListener(LauncherSetting setting)
  {
    this.setting = setting;
  }
  
  /**
   * "Circle" ticks pages-as-cards and sets the label color to black. Any other style unticks it
   * and sets white. Each preference is touched only if present, and the cards checkbox handler
   * keeps the same pairing.
   */
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    LauncherSetting.GAOnPreferenceChange(preference, newValue);
    // TextUtils.equals accepts null and is case-sensitive, so "circle" or a null value counts as
    // not Circle. newValue must be a CharSequence, or the cast throws.
    boolean circle = TextUtils.equals((CharSequence)newValue, "Circle");
    if (setting.pref_drawer_show_pages_as_cards != null) {
      // setChecked in code does not fire the checkbox's click listener, so the two handlers do not
      // call each other.
      setting.pref_drawer_show_pages_as_cards.setChecked(circle);
    }
    if (setting.pref_drawer_icon_label_color != null)
    {
      ColorPickerPreference colorPreference = setting.pref_drawer_icon_label_color;
      Resources resources;
      int colorId;
      if (circle)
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
    // True stores the new style once the dependent preferences are set.
    return true;
  }
}
