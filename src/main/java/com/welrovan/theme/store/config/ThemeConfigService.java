package com.welrovan.theme.store.config;

import com.welrovan.os14.launcher.LauncherApplication;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * The theme store's config as the app saved it (JSON {"themes":[...]}), or null. Nothing here
 * downloads it.
 */
public class ThemeConfigService {

    public static String getThemeConfig() {
        return SettingData.getString(LauncherApplication.getContext(), "theme_config", null);
    }
}
