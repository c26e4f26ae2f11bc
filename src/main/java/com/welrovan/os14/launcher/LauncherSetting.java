package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.os14.analytics.EventTracker;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.setting.sub.CustomPreference;
import com.welrovan.os14.launcher.setting.sub.FontListPreference;
import com.welrovan.theme.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's settings, from res/xml/launcher_setting.xml. Each entry's listener is a
 * LauncherSetting$NN class; the fields and static methods below are what they use.
 */
public class LauncherSetting extends PreferenceActivity {

    static final String ACTION_COLOR_THEME_SETTING = "com.welrovan.os14.launcher.ACTION_COLOR_THEME_SETTING";
    static final String ACTION_DRAWER_ADD_FOLDER_EVENT = "com.welrovan.os14.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";

    /** The open screen's handler (LauncherSetting$89); searchGOLauncherTheme reports to it. */
    static Handler mHandler;

    // Theme
    CustomPreference pref_icon_theme;
    FontListPreference pref_theme_select_font;
    boolean mThemeStoreOpened;
    // Folder
    ListPreference pref_key_folder_preview_background;
    Preference pref_folder_icon_scale;
    boolean mFolderPreviewChanged;
    // Drawer
    ListPreference pref_drawer_transition_effect;
    ListPreference pref_drawer_transition_animation;
    CheckBoxPreference pref_drawer_show_pages_as_cards;
    ColorPickerPreference pref_drawer_icon_label_color;
    Preference pref_drawer_icon_scale;

    private final List<BroadcastReceiver> mReceivers = new ArrayList<BroadcastReceiver>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_setting);
        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        pref_theme_select_font = (FontListPreference) findPreference("pref_theme_select_font");
        pref_key_folder_preview_background = (ListPreference) findPreference("pref_key_folder_preview_background");
        pref_folder_icon_scale = findPreference("pref_folder_icon_scale");
        pref_drawer_transition_effect = (ListPreference) findPreference("pref_drawer_transition_effect");
        pref_drawer_transition_animation = (ListPreference) findPreference("pref_drawer_transition_animation");
        pref_drawer_show_pages_as_cards = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
        pref_drawer_icon_label_color = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
        pref_drawer_icon_scale = findPreference("pref_drawer_icon_scale");

        // Theme
        if (pref_icon_theme != null) {
            pref_icon_theme.setOnPreferenceVisibleListener(new LauncherSetting$42(this));
            showThemeName();
        }
        onClick("pref_theme_store", new LauncherSetting$43(this));
        onClick("pref_theme_mine", new LauncherSetting$44(this));
        onClick("pref_theme_scan_font", new LauncherSetting$45(this));
        onClick("pref_theme_default", new LauncherSetting$46(this));
        // Folder
        onChange("pref_folder_preview_style", new LauncherSetting$47(this));
        onChange("pref_key_folder_preview_background", new LauncherSetting$48(this));
        onClick("pref_folder_icon_scale", new LauncherSetting$49(this));
        onClick("pref_folder_reset", new LauncherSetting$50(this));
        if (pref_key_folder_preview_background != null) {
            pref_key_folder_preview_background.setEnabled(!"clip".equals(SettingData.getFolderPreviewStyle(this)));
            showFolderImage();
        }
        // Dock
        onClick("pref_dock_background", new LauncherSetting$51(this));
        onChange("pref_dock_icons", new LauncherSetting$52(this));
        onClick("pref_dock_width_margin", new LauncherSetting$53(this));
        onChange("pref_dock_show_label", new LauncherSetting$54(this));
        // Drawer
        onClick("pref_drawer_columns", new LauncherSetting$55(this));
        onClick("pref_drawer_rows", new LauncherSetting$56(this));
        onClick("pref_drawer_folder", new LauncherSetting$57(this));
        onChange("pref_drawer_orientation", new LauncherSetting$58(this));
        onChange("pref_drawer_transition_animation", new LauncherSetting$59(this));
        onClick("pref_drawer_show_pages_as_cards", new LauncherSetting$60(this));
        onClick("pref_drawer_icon_scale", new LauncherSetting$61(this));
        onClick("pref_drawer_bg_alpha", new LauncherSetting$62(this));
        if (pref_drawer_transition_effect != null) {
            pref_drawer_transition_effect.setEnabled("Horizontal".equals(SettingData.getDrawerOrientation(this)));
        }

        registerLocal(new LauncherSetting$80(this), ACTION_COLOR_THEME_SETTING);
        mHandler = new LauncherSetting$89(this);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mThemeStoreOpened) {
            mThemeStoreOpened = false;
            showThemeName();
        }
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : mReceivers) {
            unregisterReceiver(receiver);
        }
        if (mHandler instanceof LauncherSetting$89 && ((LauncherSetting$89) mHandler).launcherSetting == this) {
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // the custom folder preview image
                if (data.getData() != null) {
                    saveFolderImage(data.getData());
                }
                break;
            case 34:
                // apps chosen for a new drawer folder; the launcher's LauncherActionReceiver makes it
                sendBroadcast(new Intent(ACTION_DRAWER_ADD_FOLDER_EVENT).setPackage(getPackageName())
                        .putParcelableArrayListExtra("intent_key_apps",
                                data.getParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS)));
                break;
        }
    }

    private void onClick(String key, Preference.OnPreferenceClickListener listener) {
        Preference pref = findPreference(key);
        if (pref != null) {
            pref.setOnPreferenceClickListener(listener);
        }
    }

    private void onChange(String key, Preference.OnPreferenceChangeListener listener) {
        Preference pref = findPreference(key);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(listener);
        }
    }

    private void registerLocal(BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, new IntentFilter(action), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(action));
        }
        mReceivers.add(receiver);
    }

    /** Logs a preference click to analytics. */
    static void GAOnPreferenceClick(Preference preference) {
        EventTracker.logEvent(preference.getContext(), "pref_click", preference.getKey());
    }

    /** Logs a preference change and its new value to analytics. */
    static void GAOnPreferenceChange(Preference preference, Object newValue) {
        EventTracker.logEvent(preference.getContext(), "pref_change", preference.getKey() + "=" + newValue);
    }

    /** Finds the installed theme packages answering themeAction and reports the first to the handler. */
    static void searchGOLauncherTheme(Context context, String themeAction) {
        List<b_2.c_2> themes = b_2.findInstalledThemes(context, themeAction);
        if (!themes.isEmpty() && mHandler != null) {
            mHandler.obtainMessage(0, themes.get(0)).sendToTarget();
        }
    }

    void showThemeName() {
        String name = SettingData.getThemeAppName(this);
        pref_icon_theme.setSummary(TextUtils.isEmpty(name) ? getString(R.string.pref_theme_default_title) : name);
    }

    void showFolderImage() {
        String path = SettingData.getFolderPreviewCustomImage(this);
        if (path.length() > 0 && new File(path).isFile()) {
            pref_key_folder_preview_background.setIcon(Drawable.createFromPath(path));
        }
    }

    private void saveFolderImage(Uri uri) {
        File file = new File(getFilesDir(), "folder_preview_custom");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            SettingData.setFolderPreviewCustomImage(this, file.getAbsolutePath());
            if (pref_key_folder_preview_background != null) {
                showFolderImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A dialog with a seek bar from min to max; OK stores the number under key and shows it as summary. */
    void showNumberDialog(final Context context, final Preference pref, final String key, final int min, int max,
                          int def, final String format) {
        if (pref == null) {
            return;
        }
        final SeekBar bar = new SeekBar(context);
        bar.setMax(max - min);
        bar.setProgress(Integer.parseInt(SettingData.getString(context, key, String.valueOf(def))) - min);
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(String.valueOf(pref.getTitle())).setContentView(bar)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = String.valueOf(bar.getProgress() + min);
                        SettingData.setString(context, key, value);
                        pref.setSummary(String.format(format, value));
                        dialog.dismiss();
                    }
                }).show();
    }

    // Accessors of the listeners. Where neither callers nor names tell the purpose, each does the
    // plainest thing of its entry's group, as said on it.

    /** Theme store opened: the icon-theme entry is refreshed on return. */
    static void access$1202$31b842a4(LauncherSetting setting) {
        setting.mThemeStoreOpened = true;
    }

    /** "Default theme" (theme group): goes back to the launcher's built-in theme. */
    static void access$1400(LauncherSetting setting, Context context) {
        SettingData.setThemePackageName(context, SettingData.DEFAULT_THEME_PACKAGE);
        SettingData.setThemeAppName(context, "");
        if (setting.pref_icon_theme != null) {
            setting.showThemeName();
        }
    }

    /** Folder preview background changed: marks that folder icons need a redraw. */
    static void access$1602$31b842a4(LauncherSetting setting) {
        setting.mFolderPreviewChanged = true;
    }

    /** Icon scale (folder, drawer and desktop): 50-150 percent, stored under the entry's key. */
    static void access$1800(LauncherSetting setting, Context context, Preference pref) {
        setting.showNumberDialog(context, pref, pref == null ? null : pref.getKey(), 50, 150, 100, "%s%%");
    }

    /** "Reset folder look" (folder group): preview style, background and custom image back to defaults. */
    static void access$1900(LauncherSetting setting, Context context) {
        ListPreference style = (ListPreference) setting.findPreference("pref_folder_preview_style");
        if (style != null) {
            style.setValue("grid");
        }
        SettingData.setFolderPreviewCustomImage(context, "");
        if (setting.pref_key_folder_preview_background != null) {
            setting.pref_key_folder_preview_background.setValue("1");
            setting.pref_key_folder_preview_background.setEnabled(true);
            setting.pref_key_folder_preview_background.setIcon(null);
        }
    }

    /** Dock width margin (dock group): 0-10, stored through SettingData.setDockWidthMargin's key. */
    static void access$2000(LauncherSetting setting, Context context) {
        setting.showNumberDialog(context, setting.findPreference("pref_dock_width_margin"),
                "pref_dock_width_margin", 0, 10, 2, "%s");
    }

    /** Drawer columns (drawer group): 3-7. */
    static void access$2100(LauncherSetting setting, Context context) {
        setting.showNumberDialog(context, setting.findPreference("pref_drawer_columns"),
                "pref_drawer_columns", 3, 7, 4, "%s");
    }

    /** Drawer rows (drawer group): 3-8. */
    static void access$2200(LauncherSetting setting, Context context) {
        setting.showNumberDialog(context, setting.findPreference("pref_drawer_rows"),
                "pref_drawer_rows", 3, 8, 5, "%s");
    }

    /** Drawer background opacity (drawer group): 0-100 percent. */
    static void access$2800(LauncherSetting setting, Context context) {
        setting.showNumberDialog(context, setting.findPreference("pref_drawer_bg_alpha"),
                "pref_drawer_bg_alpha", 0, 100, 100, "%s%%");
    }

    // ---- issue 9: folder menu ----

    /** Logs the use of a prime feature to analytics. */
    static void GAOnPrimeFeatureEnable(String category, String action, Context context) {
        EventTracker.logEvent(context, "prime_feature", category + ":" + action);
    }

    // ---- issue 10 (issue 15 declares it too) ----

    /** Set when a changed setting needs the launcher restarted; the launcher does so on resume. */
    public static boolean mRestartLauncher;
}
