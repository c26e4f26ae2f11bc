/*
 * Reads and writes the launcher's settings through static helpers over the default
 * SharedPreferences, one key per setting. Each getter returns a fixed default when its key is
 * absent. Every setter goes through an editor and commit(), so the value is saved before the call
 * returns. String values share getString and setString, while int, boolean and string-set values
 * call getPrefs directly. A few values are packed strings, namely JSON for hidden apps and
 * ";"-joined component names for drawer order and guest mode, so callers must write them in the
 * same form they parse. restorePrefValue wipes every key at once.
 */
package com.welrovan.os14.launcher.setting.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.hideapps.App;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher's settings, kept in the default SharedPreferences, the same file the settings screen
 * persists its preferences to. Keys are grouped by area.
 */
public class SettingData {

    /**
     * Theme package used when none has been stored; it is this launcher's own package name.
     */
    public static final String DEFAULT_THEME_PACKAGE = "com.welrovan.os14.launcher";

    /**
     * Every accessor goes through here, so all keys share one preferences file and a key name must
     * be unique across every area below.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns def only when the key is absent. A key stored under another type makes
     * SharedPreferences throw ClassCastException, so each key must always be written with the same
     * type.
     */
    public static String getString(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        // commit() saves synchronously on the calling thread, so a setter called from the UI
        // thread blocks it for the disk write.
        getPrefs(context).edit().putString(key, value).commit();
    }

    // Theme

    public static String getThemePackageName(Context context) {
        // Falls back to DEFAULT_THEME_PACKAGE, so a fresh install reads the launcher's own package
        // until setThemePackageName stores another.
        return getString(context, "pref_theme_package_name", DEFAULT_THEME_PACKAGE);
    }

    public static void setThemePackageName(Context context, String packageName) {
        setString(context, "pref_theme_package_name", packageName);
    }

    public static String getThemeAppName(Context context) {
        return getString(context, "pref_theme_app_name", "");
    }

    public static void setThemeAppName(Context context, String appName) {
        setString(context, "pref_theme_app_name", appName);
    }

    // Folder

    public static String getFolderPreviewStyle(Context context) {
        // There is no setter for this key here; "grid" applies until something writes the key.
        return getString(context, "pref_folder_preview_style", "grid");
    }

    public static String getFolderPreviewBackground(Context context) {
        // Kept as a string with default "1", not as an int, so comparisons must use string values
        // such as "6".
        return getString(context, "pref_key_folder_preview_background", "1");
    }

    public static void setFolderPreviewBackground(Context context, String background) {
        setString(context, "pref_key_folder_preview_background", background);
    }

    /** The file of the custom folder preview image (background "6"), or "". */
    public static String getFolderPreviewCustomImage(Context context) {
        return getString(context, "pref_folder_preview_custom_image", "");
    }

    public static void setFolderPreviewCustomImage(Context context, String path) {
        setString(context, "pref_folder_preview_custom_image", path);
    }

    // Dock

    public static int getDockBackground(Context context) {
        // An int index with default 0. DockBgSettingActivity uses it as the checked row of
        // dock_background_entries and stores the tapped row's position, so it must stay within
        // that array.
        return getPrefs(context).getInt("pref_dock_background", 0);
    }

    public static void setDockBackground(Context context, int background) {
        getPrefs(context).edit().putInt("pref_dock_background", background).commit();
    }

    public static String getDockWidthMargin(Context context) {
        // A string with default "2", so whoever uses it as a size must parse it.
        return getString(context, "pref_dock_width_margin", "2");
    }

    public static void setDockWidthMargin(Context context, String margin) {
        setString(context, "pref_dock_width_margin", margin);
    }

    public static boolean getShowDockAppLabel(Context context) {
        return getPrefs(context).getBoolean("pref_dock_show_label", false);
    }

    public static void setShowDockAppLabel(Context context, boolean show) {
        getPrefs(context).edit().putBoolean("pref_dock_show_label", show).commit();
    }

    // Drawer

    public static String getDrawerOrientation(Context context) {
        // Default "Horizontal" is capitalised, so code comparing this value must match the case
        // exactly.
        return getString(context, "pref_drawer_orientation", "Horizontal");
    }

    public static int getFolderBackgroundColor(Context context) {
        // Stored as a packed colour int. Values with the top bit set are negative as Java ints,
        // but putInt and getInt keep them unchanged.
        return getPrefs(context).getInt("pref_folder_background_color", 0xCC333333);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_folder_background_color", color).commit();
    }

    public static int getFolderPreviewBackgroundColor(Context context) {
        return getPrefs(context).getInt("pref_folder_preview_background_color", 0x66FFFFFF);
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        getPrefs(context).edit().putInt("pref_folder_preview_background_color", color).commit();
    }

    /** Ids of the folders kept sorted by name: a copy, which the caller may change. */
    public static Set<String> getFolderSortSet(Context context) {
        // The set that getStringSet returns belongs to SharedPreferences and must not be changed.
        // The copy lets a caller add or remove ids and pass the result to setFolderSortSet.
        return new HashSet<String>(getPrefs(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context context, Set<String> ids) {
        // Stores the ids as given; the copy from getFolderSortSet is the set to edit and pass
        // back.
        getPrefs(context).edit().putStringSet("pref_folder_sort_set", ids).commit();
    }

    /** ":id;" for each folder shown as a cover, or "". */
    public static String getFolderMakeCoverKey(Context context) {
        // Delimiting each id on both sides lets a lookup search for ":" + id + ";" without false
        // hits. For example, with ids 1 and 11 stored as ":11;", a search for ":1;" finds nothing.
        return getString(context, "pref_folder_make_cover_key", "");
    }

    public static void setFolderMakeCoverKey(Context context, String key) {
        setString(context, "pref_folder_make_cover_key", key);
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return getPrefs(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getDesktopUnLockDesktop(Context context) {
        // Lock and unlock use separate keys. UIUtil's lock dialog sets this one to true when the
        // user picks Unlock.
        return getPrefs(context).getBoolean("pref_desktop_unlock_desktop", false);
    }

    public static void setDesktopUnLockDesktop(Context context, boolean unlocked) {
        getPrefs(context).edit().putBoolean("pref_desktop_unlock_desktop", unlocked).commit();
    }

    /** The hidden apps: a JSON array of flattened component names. */
    public static String getHideAppsJson(Context context) {
        return getString(context, "pref_hide_apps_json", "[]");
    }

    /**
     * A string that does not parse as a JSON array gives an empty list. If an error occurs part
     * way through, the apps read before it are kept.
     */
    public static List<App> getHideApps(Context context) {
        List<App> apps = new ArrayList<App>();
        try {
            JSONArray array = new JSONArray(getHideAppsJson(context));
            for (int i = 0; i < array.length(); i++) {
                // unflattenFromString returns null for a string without a "/" separator, so such
                // entries are skipped instead of adding a broken App.
                ComponentName cn = ComponentName.unflattenFromString(array.getString(i));
                if (cn != null) {
                    apps.add(new App(cn));
                }
            }
        } catch (JSONException e) {
            // An unreadable value hides nothing.
        }
        return apps;
    }

    /** Flattened component names in the drawer's custom order, joined by ";". */
    public static String getDrawerCustomSort(Context context) {
        // Empty when no custom order was saved.
        return getString(context, "pref_drawer_custom_sort", "");
    }

    public static void setDrawerCustomSort(Context context, String order) {
        setString(context, "pref_drawer_custom_sort", order);
    }

    public static void setDesktopStatusDarkIcon(Context context, boolean dark) {
        getPrefs(context).edit().putBoolean("pref_desktop_status_dark_icon", dark).commit();
    }

    public static void setShowSearchBar(Context context, boolean show) {
        getPrefs(context).edit().putBoolean("pref_persistent_search_bar", show).commit();
    }

    public static void setDesktopSearchPage(Context context, String page) {
        setString(context, "pref_desktop_search_page", page);
    }

    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return getPrefs(context).getBoolean("pref_enable_notification_toolbar", false);
    }

    /** The gesture (e.g. pref_guesture_swipe_down) does action ("1": show the notifications). */
    public static void setGuestureAction(Context context, String gesture, String action) {
        // gesture is used directly as the preference key, so callers pass the full key name, not a
        // short gesture id.
        setString(context, gesture, action);
    }

    public static void switchLauncherModel(Context context, String model) {
        setString(context, "pref_launcher_model", model);
    }

    public static String getLauncherModel(Context context) {
        // Default "launcher_model_normal" when switchLauncherModel has never been called.
        return getString(context, "pref_launcher_model", "launcher_model_normal");
    }

    /** A JSON array of the hidden apps' flattened component names. */
    public static void setHideAppsJson(Context context, String json) {
        setString(context, "pref_hide_apps_json", json);
    }

    public static void restorePrefValue(Context context) {
        // Clears every key in the default preferences file, not only those named here, so every
        // getter returns its default afterwards. Launcher.isGuestMode is left as it was.
        getPrefs(context).edit().clear().commit();
    }

    /** Whether tidying unused apps takes the rarely used ones too. */
    public static boolean getTidyIconWithRarely(Context context) {
        return getPrefs(context).getBoolean("pref_tidy_icon_with_rarely", false);
    }

    public static void setTidyIconWithRarely(Context context, boolean withRarely) {
        getPrefs(context).edit().putBoolean("pref_tidy_icon_with_rarely", withRarely).commit();
    }

    /** The colour laid over the system wallpaper; 0x00FFFFFF (clear) leaves it as it is. */
    public static int getDesktopKKColorWallpaper(Context context) {
        return getPrefs(context).getInt("pref_desktop_color_wallpaper", 0x00FFFFFF);
    }

    public static void setDesktopKKColorWallpaper(Context context, int color) {
        getPrefs(context).edit().putInt("pref_desktop_color_wallpaper", color).commit();
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        setString(context, "pref_drawer_transition_animation", animation);
    }

    public static boolean getNightModeEnable(Context context) {
        return getPrefs(context).getBoolean("pref_night_mode", false);
    }

    public static void setNightModeEnable(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("pref_night_mode", enable).commit();
    }

    public static void setThemeFileName(Context context, String fileName) {
        setString(context, "pref_theme_file_name", fileName);
    }

    public static void setThemeApplyFinish(Context context, Boolean finish) {
        // finish is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed for putBoolean.
        getPrefs(context).edit().putBoolean("pref_theme_apply_finish", finish).commit();
    }

    /** The apps hidden in guest mode: flattened components, each followed by ";". */
    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return getString(context, "pref_guest_mode_hidden_apps", "");
    }

    public static void setCommonSetHiddenAppsForGuestMode(Context context, String apps) {
        setString(context, "pref_guest_mode_hidden_apps", apps);
    }

    public static boolean getCommonEnableGuestMode(Context context) {
        return getPrefs(context).getBoolean("pref_enable_guest_mode", false);
    }

    public static void setCommonEnableGuestMode(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("pref_enable_guest_mode", enable).commit();
        // Set after the commit, so the stored value and the static flag agree once this returns.
        // getCommonEnableGuestMode only reads the stored value and leaves the flag alone.
        Launcher.isGuestMode = enable;
    }

    /** The package whose notifications the badge named by key counts. */
    public static String getNotificationAppsPkg(Context context, String key) {
        // key is the preference key itself; "" means no package is set for that badge.
        return getString(context, key, "");
    }

    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return getString(context, "pref_dock_default_phone_com", "");
    }

    public static String getNotificationDockDefaultMessageCom(Context context) {
        return getString(context, "pref_dock_default_message_com", "");
    }

    public static boolean getControlCenterEnable(Context context) {
        // The only boolean here whose default is true, so the control centre counts as enabled
        // until it is turned off.
        return getPrefs(context).getBoolean("pref_control_center", true);
    }
}
