/*
 * Translates a search style value chosen in LauncherSetting into the desktop search page stored by
 * SettingData. Both the style names and the page names are fixed strings, and the comparison uses
 * TextUtils.equals on their contents.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class SearchStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    SearchStyleChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * Maps each search style to its search page in SettingData; an unknown value writes nothing.
     */
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Never changed below.
        boolean result = false;
        // newValue is cast to CharSequence, so a value that is not text throws ClassCastException.
        // A null value matches none of the three names.
        if(TextUtils.equals(((CharSequence)newValue), "enhanced_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "enhanced_search_page");
        }
        else if(TextUtils.equals(((CharSequence)newValue), "native_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "native_search_page");
        }
        else if(TextUtils.equals(((CharSequence)newValue), "google_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "google_search_page");
        }

        // Always false, so the preference never stores newValue itself; only the SettingData write
        // above records the choice.
        return result;
    }
}
