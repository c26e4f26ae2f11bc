/*
 * Reads the saved store config from one file under FileUtil's base path and returns the JSON as
 * text for callers to parse.
 */
package com.welrovan.theme.store.config;

import com.welrovan.os14.launcher.util.FileUtil;

/**
 * The theme store's config as the app last saved it: JSON of the form
 * {"themes":[{"package_name", "theme_name_cn", "theme_name_en", "theme_preview", "new_hot_tag", "apk_url",
 * "min_version"}]}. Nothing here downloads it.
 */
public final class ThemeConfigService {

    public static final String CONFIG_FILE = FileUtil.BASE_PATH + "theme_config.json";

    private ThemeConfigService() {
    }

    /** The saved config, or null if none is saved. */
    public static String getThemeConfig() {
        return FileUtil.readText(CONFIG_FILE);
    }
}
