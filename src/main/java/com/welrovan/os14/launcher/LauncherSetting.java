/*
 * Builds the launcher's settings screen from its preference XML, keeps the entries its listener
 * classes need in package fields, and wires each key to one listener, skipping keys the XML lacks.
 * The listeners call back into the static helpers here, which act on the instance passed to them;
 * numeric entries share showNumberDialog, which stores strings through SettingData. Picker
 * activities report back through onActivityResult by request code. Receivers added with
 * registerLocal live until onDestroy, and the static mHandler points at the most recently created
 * screen until that screen is destroyed.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.os14.ad.billing.PrimeManager;
import com.welrovan.os14.analytics.EventTracker;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.setting.sub.CustomPreference;
import com.welrovan.os14.launcher.setting.sub.FontListPreference;
import com.welrovan.os14.launcher.setting.sub.IconListPreference;
import com.welrovan.theme.InstalledThemes;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's settings, from res/xml/launcher_setting.xml. Each entry's listener is a
 * class of its own; the fields and static methods below are what they use.
 */
public class LauncherSetting extends PreferenceActivity {

    /**
     * Action ColorThemeReceiver listens for, registered in onCreate.
     */
    static final String ACTION_COLOR_THEME_SETTING = "com.welrovan.os14.launcher.ACTION_COLOR_THEME_SETTING";
    /**
     * Sent with the chosen apps and a folder title when the drawer-folder picker returns.
     */
    static final String ACTION_DRAWER_ADD_FOLDER_EVENT = "com.welrovan.os14.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";

    /** The open screen's handler (IconThemeHandler); searchGOLauncherTheme reports to it. */
    static Handler mHandler;

    // Theme
    CustomPreference pref_icon_theme;
    FontListPreference pref_theme_select_font;
    /**
     * Set by markThemeStoreOpened and cleared by the next onResume, which then refreshes the theme
     * name once.
     */
    boolean mThemeStoreOpened;
    // Folder
    ListPreference pref_key_folder_preview_background;
    Preference pref_folder_icon_scale;
    /**
     * Set through markFolderPreviewChanged and never reset in this class.
     */
    boolean mFolderPreviewChanged;
    // Drawer
    ListPreference pref_drawer_transition_effect;
    ListPreference pref_drawer_transition_animation;
    CheckBoxPreference pref_drawer_show_pages_as_cards;
    ColorPickerPreference pref_drawer_icon_label_color;
    Preference pref_drawer_icon_scale;

    /**
     * Every receiver registered through registerLocal, so onDestroy can unregister each one.
     */
    private final List<BroadcastReceiver> mReceivers = new ArrayList<BroadcastReceiver>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findPreference calls below, which return null for keys not in the
        // loaded XML; the casts assume each key's entry has that type.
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
            // showThemeName dereferences pref_icon_theme, so both calls wait on this null check.
            pref_icon_theme.setOnPreferenceVisibleListener(new IconThemeVisibleListener(this));
            showThemeName();
        }
        // onClick and onChange skip keys missing from the XML, so each such line does nothing
        // without its entry.
        onClick("pref_theme_store", new ThemeStoreClickListener(this));
        onClick("pref_theme_mine", new MyThemesClickListener(this));
        onClick("pref_theme_scan_font", new FontScanClickListener(this));
        onClick("pref_theme_default", new DefaultThemeClickListener(this));
        // Folder
        onChange("pref_folder_preview_style", new FolderPreviewStyleChangeListener(this));
        onChange("pref_key_folder_preview_background", new FolderPreviewBackgroundChangeListener(this));
        onClick("pref_folder_icon_scale", new FolderIconScaleClickListener(this));
        onClick("pref_folder_reset", new FolderResetClickListener(this));
        if (pref_key_folder_preview_background != null) {
            // The background choice is disabled while the preview style is "clip".
            pref_key_folder_preview_background.setEnabled(!"clip".equals(SettingData.getFolderPreviewStyle(this)));
            // showFolderImage sets the icon on this entry, hence its place inside the check.
            showFolderImage();
        }
        // Dock
        onClick("pref_dock_background", new DockBackgroundClickListener(this));
        onChange("pref_dock_icons", new DockIconsChangeListener(this));
        onClick("pref_dock_width_margin", new DockWidthMarginClickListener(this));
        onChange("pref_dock_show_label", new DockShowLabelChangeListener(this));
        // Drawer
        onClick("pref_drawer_columns", new DrawerColumnsClickListener(this));
        onClick("pref_drawer_rows", new DrawerRowsClickListener(this));
        onClick("pref_drawer_folder", new DrawerFolderClickListener(this));
        onChange("pref_drawer_orientation", new DrawerOrientationChangeListener(this));
        onChange("pref_drawer_transition_animation", new DrawerTransitionAnimationChangeListener(this));
        onClick("pref_drawer_show_pages_as_cards", new DrawerPagesAsCardsClickListener(this));
        onClick("pref_drawer_icon_scale", new DrawerIconScaleClickListener(this));
        onClick("pref_drawer_bg_alpha", new DrawerBgAlphaClickListener(this));
        if (pref_drawer_transition_effect != null) {
            // The transition effect can be changed only in "Horizontal" orientation.
            pref_drawer_transition_effect.setEnabled("Horizontal".equals(SettingData.getDrawerOrientation(this)));
        }

        registerLocal(new ColorThemeReceiver(this), ACTION_COLOR_THEME_SETTING);
        // The static handler now points at this screen; searchGOLauncherTheme reports to whichever
        // screen set it last.
        mHandler = new IconThemeHandler(this);
        mHandler.sendEmptyMessage(1);
        // Must follow the handler's creation, because setUpDesktopAndGeneralEntries may post to
        // mHandler.
        setUpDesktopAndGeneralEntries();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the refresh, so the theme name is read again only after a
        // visit to the store.
        if (mThemeStoreOpened) {
            mThemeStoreOpened = false;
            showThemeName();
        }
        // Refreshed on every resume, since the home app can be changed outside this screen, for
        // example through makeDefaultLauncherPre.
        setDefaultLauncherSummary();
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration registerLocal made, one for one.
        for (BroadcastReceiver receiver : mReceivers) {
            unregisterReceiver(receiver);
        }
        // Clears the static handler only if it still belongs to this instance, so a newer screen's
        // handler survives this one's destruction.
        if (mHandler instanceof IconThemeHandler && ((IconThemeHandler) mHandler).launcherSetting == this) {
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are dropped for every request code, request
        // 1111 included.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // the custom folder preview image
                if (data.getData() != null) {
                    // Copied into private storage by saveFolderImage.
                    saveFolderImage(data.getData());
                }
                break;
            case 34:
                // apps chosen for a new drawer folder; the launcher's LauncherActionReceiver makes it
                sendBroadcast(new Intent(ACTION_DRAWER_ADD_FOLDER_EVENT).setPackage(getPackageName())
                        .putExtra("intent_key_title", getString(R.string.overview_new_folder))
                        .putParcelableArrayListExtra("intent_key_apps",
                                data.getParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS)));
                break;
            case 33:
                // the hidden apps, kept as a JSON array of flattened component names
                JSONArray hidden = new JSONArray();
                for (ComponentName cn : data.<ComponentName>getParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS)) {
                    hidden.put(cn.flattenToString());
                }
                // Replaces the whole stored list rather than adding to it; an empty pick stores an
                // empty array.
                SettingData.setHideAppsJson(this, hidden.toString());
                break;
            case 1111:
                // Refreshes the search-bar style summary after request 1111 returns.
                showSearchBarStyle();
                break;
        }
    }

    /**
     * Attaches a click listener to the entry with that key, doing nothing when the XML has no such
     * entry.
     */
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

    /**
     * From Android 13 (TIRAMISU) the receiver is registered as not exported, so other apps'
     * broadcasts do not reach it; earlier releases lack that flag and use the plain call. Either
     * way it is tracked for onDestroy.
     */
    private void registerLocal(BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
        // The value is appended as key=value using newValue's string form, so a null value gives
        // key=null.
        EventTracker.logEvent(preference.getContext(), "pref_change", preference.getKey() + "=" + newValue);
    }

    /** Finds the installed theme packages answering themeAction and reports the first to the handler. */
    static void searchGOLauncherTheme(Context context, String themeAction) {
        // Only the first theme found is sent, as message what 0 with the ThemeInfo as obj; nothing
        // is sent when none is found or no screen has set mHandler.
        List<InstalledThemes.ThemeInfo> themes = InstalledThemes.findInstalledThemes(context, themeAction);
        if (!themes.isEmpty() && mHandler != null) {
            mHandler.obtainMessage(0, themes.get(0)).sendToTarget();
        }
    }

    void showThemeName() {
        String name = SettingData.getThemeAppName(this);
        // An empty or null stored name shows the default title instead.
        pref_icon_theme.setSummary(TextUtils.isEmpty(name) ? getString(R.string.pref_theme_default_title) : name);
    }

    void showFolderImage() {
        String path = SettingData.getFolderPreviewCustomImage(this);
        // An empty path, or a file that no longer exists, leaves the icon as it is.
        if (path.length() > 0 && new File(path).isFile()) {
            pref_key_folder_preview_background.setIcon(Drawable.createFromPath(path));
        }
    }

    private void saveFolderImage(Uri uri) {
        // Always the same file name, so a new image overwrites the previous one.
        File file = new File(getFilesDir(), "folder_preview_custom");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, ending the copy.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            // The path is stored only after a complete copy.
            SettingData.setFolderPreviewCustomImage(this, file.getAbsolutePath());
            if (pref_key_folder_preview_background != null) {
                showFolderImage();
            }
        } catch (Exception e) {
            // Any failure, including a null stream from openInputStream, is only printed; a
            // failure before the path is stored leaves the old path in place.
            e.printStackTrace();
        }
    }

    /** A dialog with a seek bar from min to max; OK stores the number under key and shows it as summary. */
    void showNumberDialog(final Context context, final Preference pref, final String key, final int min, int max,
                          int def, final String format) {
        // With no entry there is nothing to show the summary on, so no dialog opens.
        if (pref == null) {
            return;
        }
        final SeekBar bar = new SeekBar(context);
        // The bar runs from 0 to max - min and is offset by min: for icon scale, 50 to 150 with
        // "120" stored, the bar's max is 100 and its progress 70, and OK stores 70 + 50 = "120".
        bar.setMax(max - min);
        // The value is kept as a string and parsed here; a stored number outside the range is
        // clamped by the bar.
        bar.setProgress(Integer.parseInt(SettingData.getString(context, key, String.valueOf(def))) - min);
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(String.valueOf(pref.getTitle())).setContentView(bar)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = String.valueOf(bar.getProgress() + min);
                        SettingData.setString(context, key, value);
                        // The format receives the value string, so "%s%%" shows "120%" and "%s"
                        // the bare number.
                        pref.setSummary(String.format(format, value));
                        dialog.dismiss();
                    }
                }).show();
    }

    // Accessors of the listeners. Where neither callers nor names tell the purpose, each does the
    // plainest thing of its entry's group, as said on it.

    /** Theme store opened: the icon-theme entry is refreshed on return. */
    static void markThemeStoreOpened(LauncherSetting setting) {
        setting.mThemeStoreOpened = true;
    }

    /** "Default theme" (theme group): goes back to the launcher's built-in theme. */
    static void useDefaultTheme(LauncherSetting setting, Context context) {
        // Clearing the app name makes showThemeName fall back to the default theme title.
        SettingData.setThemePackageName(context, SettingData.DEFAULT_THEME_PACKAGE);
        SettingData.setThemeAppName(context, "");
        if (setting.pref_icon_theme != null) {
            setting.showThemeName();
        }
    }

    /** Folder preview background changed: marks that folder icons need a redraw. */
    static void markFolderPreviewChanged(LauncherSetting setting) {
        setting.mFolderPreviewChanged = true;
    }

    /** Icon scale (folder, drawer and desktop): 50-150 percent, stored under the entry's key. */
    static void showIconScaleDialog(LauncherSetting setting, Context context, Preference pref) {
        // Stores under the entry's own key, default 100; with no entry the key is null, but
        // showNumberDialog returns before using it.
        setting.showNumberDialog(context, pref, pref == null ? null : pref.getKey(), 50, 150, 100, "%s%%");
    }

    /** "Reset folder look" (folder group): preview style, background and custom image back to defaults. */
    static void resetFolderLook(LauncherSetting setting, Context context) {
        ListPreference style = (ListPreference) setting.findPreference("pref_folder_preview_style");
        if (style != null) {
            // ListPreference.setValue stores the value without calling the change listener, so the
            // background entry below is re-enabled here by hand.
            style.setValue("grid");
        }
        // Clears the custom image path, so showFolderImage finds nothing to show.
        SettingData.setFolderPreviewCustomImage(context, "");
        if (setting.pref_key_folder_preview_background != null) {
            setting.pref_key_folder_preview_background.setValue("1");
            setting.pref_key_folder_preview_background.setEnabled(true);
            // Removes the custom image shown as the entry's icon.
            setting.pref_key_folder_preview_background.setIcon(null);
        }
    }

    /** Dock width margin (dock group): 0-10, stored through SettingData.setDockWidthMargin's key. */
    static void showDockWidthMarginDialog(LauncherSetting setting, Context context) {
        // Default 2: the bar runs 0 to 10 and starts at 2.
        setting.showNumberDialog(context, setting.findPreference("pref_dock_width_margin"),
                "pref_dock_width_margin", 0, 10, 2, "%s");
    }

    /** Drawer columns (drawer group): 3-7. */
    static void showDrawerColumnsDialog(LauncherSetting setting, Context context) {
        // Default 4: the bar runs 0 to 4 and starts at 1.
        setting.showNumberDialog(context, setting.findPreference("pref_drawer_columns"),
                "pref_drawer_columns", 3, 7, 4, "%s");
    }

    /** Drawer rows (drawer group): 3-8. */
    static void showDrawerRowsDialog(LauncherSetting setting, Context context) {
        // Default 5: the bar runs 0 to 5 and starts at 2.
        setting.showNumberDialog(context, setting.findPreference("pref_drawer_rows"),
                "pref_drawer_rows", 3, 8, 5, "%s");
    }

    /** Drawer background opacity (drawer group): 0-100 percent. */
    static void showDrawerBgAlphaDialog(LauncherSetting setting, Context context) {
        // Default 100 puts the bar at its end, 100 of 100; the summary shows the number with a
        // percent sign.
        setting.showNumberDialog(context, setting.findPreference("pref_drawer_bg_alpha"),
                "pref_drawer_bg_alpha", 0, 100, 100, "%s%%");
    }

    /** Logs the use of a prime feature to analytics. */
    static void GAOnPrimeFeatureEnable(String category, String action, Context context) {
        // Logs one event whose value joins category and action with a colon, as in
        // "drawer:enable".
        EventTracker.logEvent(context, "prime_feature", category + ":" + action);
    }

    static final String ACTION_NOTIFICATION_TOOLBAR_CHANGE = "com.welrovan.os14.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGE";
    /** A launcher model was chosen: the launcher restarts to apply it. */
    public static boolean mRestartLauncher;

    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_status_dark_icon;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_desktop_show_notification;
    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_set_default_launcher;
    Preference pref_desktop_icon_scale;
    boolean isUpdataDefaultLauncherSummarry = true;
    /** Prime is bought. */
    boolean isCharge;

    /**
     * Second half of onCreate: caches the desktop and notification entries the listeners use,
     * wires the desktop and general keys, registers the notification-toolbar receiver, and scrolls
     * to an entry named by the starting intent.
     */
    private void setUpDesktopAndGeneralEntries() {
        // Read from PrimeManager once, when the screen is built.
        isCharge = PrimeManager.isPurchased(this);
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_status_dark_icon = (CheckBoxPreference) findPreference("pref_desktop_status_dark_icon");
        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        IconListPreference hMargin = (IconListPreference) findPreference("pref_desktop_horizontal_margin");
        IconListPreference vMargin = (IconListPreference) findPreference("pref_desktop_vertical_margin");
        CheckBoxPreference searchBar = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        CheckBoxPreference lock = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");

        onClick("pref_add_new_apps_to_desktop", new AddNewAppsClickListener(this));
        onClick("pref_desktop_columns", new DesktopColumnsClickListener(this));
        // Unlike onClick and onChange, these margin entries and the two checkboxes below are used
        // without a null check, so the XML must contain them; their listeners also receive the
        // entry itself.
        hMargin.setOnPreferenceChangeListener(new DesktopHorizontalMarginChangeListener(this, hMargin));
        vMargin.setOnPreferenceChangeListener(new DesktopVerticalMarginChangeListener(this, vMargin));
        onChange("pref_desktop_search_style", new SearchStyleChangeListener(this));
        // SearchStyleActivity.KEY is the search-bar style entry's key, also read by
        // showSearchBarStyle.
        onClick(SearchStyleActivity.KEY, new SearchBarStyleClickListener(this));
        searchBar.setOnPreferenceClickListener(new PersistentSearchBarClickListener(this, searchBar));
        lock.setOnPreferenceClickListener(new LockDesktopClickListener(this, lock));
        onClick("pref_desktop_unlock", new UnlockDesktopClickListener(this));
        onClick("pref_desktop_hide_notification_bar", new HideNotificationBarClickListener(this));
        onClick("pref_desktop_status_dark_icon", new StatusDarkIconClickListener(this));
        onClick("pref_desktop_transparent_status_bar_clone", new TransparentStatusBarClickListener(this));
        onClick("pref_desktop_show_notification", new ShowNotificationClickListener(this));
        onClick("pref_desktop_icon_scale", new DesktopIconScaleClickListener(this));
        onClick("pref_desktop_rows", new DesktopRowsClickListener(this));
        onClick("pref_rate", new RateClickListener(this));
        onChange("pref_launcher_model", new LauncherModelChangeListener(this));
        onClick("pref_prime", new PrimeClickListener(this));
        onChange("pref_set_default_launcher", new DefaultLauncherPrefChangeListener(this));
        onClick("pref_hide_apps", new HideAppsClickListener(this));
        // One listener serves both entries; the clicked key picks the backup dialog for
        // pref_backup and the restore dialog otherwise.
        Preference.OnPreferenceClickListener dialogs = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showBackupOrRestoreDialog("pref_backup".equals(preference.getKey()));
                return true;
            }
        };
        onClick("pref_backup", dialogs);
        onClick("pref_restore_default", dialogs);
        // Tracked by registerLocal like the colour-theme receiver.
        registerLocal(new NotificationToolbarReceiver(this), ACTION_NOTIFICATION_TOOLBAR_CHANGE);
        // Needs the search-style entry in the XML and a stored index inside the entries array.
        showSearchBarStyle();

        // Set by startLauncherSetting; absent when the screen is opened another way.
        final String key = getIntent().getStringExtra("pref_key");
        if (key != null) {
            // once the list is bound, scroll to the entry startLauncherSetting names
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Positions are those of the root adapter, category rows included, which is
                    // what setSelection expects; every match selects, so the last one wins and no
                    // match leaves the list unscrolled.
                    ListAdapter adapter = getPreferenceScreen().getRootAdapter();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                            getListView().setSelection(i);
                        }
                    }
                }
            });
        }
    }

    /** Opens this screen scrolled to the entry prefKey. */
    static void startLauncherSetting(Context context, String prefKey, Boolean flag) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
        context.startActivity(new Intent(context, LauncherSetting.class).putExtra("pref_key", prefKey)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the system's choice of home app. */
    static void makeDefaultLauncherPre(Context context) {
        // ACTION_HOME_SETTINGS opens the system's default-home-app screen; NEW_TASK is needed when
        // the context is not an activity.
        context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Ticks the default-launcher entry when this app is the home app. */
    void setDefaultLauncherSummary() {
        // Assumes the entry exists in the XML; runs on every onResume.
        pref_set_default_launcher.setChecked(Utilities.isDefaultLauncher(this));
    }

    /** With the status bar hidden, a swipe down shows the notifications; OK turns that on. */
    static void showNoticesDialog(Context context, CheckBoxPreference prefKey, CheckBoxPreference prefDarkIcon) {
        MaterialDialog dialog = new MaterialDialog(context);
        // OK is handled by NoticesOkClickListener, which receives both checkboxes and the dialog.
        dialog.setMessage(R.string.pref_notices_msg).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new NoticesOkClickListener(context, prefKey, prefDarkIcon, dialog)).show();
    }

    /**
     * Builds the backup dialog, with a name field, or the restore-to-default dialog; each positive
     * listener receives the dialog as well.
     */
    void showBackupOrRestoreDialog(boolean backup) {
        MaterialDialog dialog = new MaterialDialog(this);
        if (backup) {
            EditText name = new EditText(this);
            name.setId(android.R.id.edit);
            dialog.setTitle(R.string.pref_backup_title).setContentView(name)
                    .setPositiveButton(R.string.ok, new BackupOkClickListener(name, this, dialog));
        } else {
            dialog.setTitle(R.string.pref_restore_default_title)
                    .setPositiveButton(R.string.ok, new RestoreDefaultOkClickListener(this, dialog));
        }
        dialog.setNegativeButton(R.string.cancel, null).show();
    }

    void showSearchBarStyle() {
        // The stored string is an index into search_bar_style_entries: the default "0" shows the
        // first entry, a stored "2" the third.
        findPreference(SearchStyleActivity.KEY).setSummary(getResources().getStringArray(R.array.search_bar_style_entries)
                [Integer.parseInt(SettingData.getString(this, SearchStyleActivity.KEY, "0"))]);
    }

    /** Desktop columns (desktop group): 3-6. */
    static void showDesktopColumnsDialog(LauncherSetting setting, Context context) {
        // Default 4: the bar runs 0 to 3 and starts at 1.
        setting.showNumberDialog(context, setting.findPreference("pref_desktop_columns"), "pref_desktop_columns", 3, 6, 4, "%s");
    }

    /** "Unlock for now" (after the lock entry): lifts the desktop lock until it is ticked again. */
    static void unlockDesktopForNow(LauncherSetting setting) {
        SettingData.setDesktopUnLockDesktop(setting, true);
        Toast.makeText(setting, R.string.pref_desktop_unlocked, Toast.LENGTH_SHORT).show();
    }

    /** Desktop rows (desktop group): 4-7. */
    static void showDesktopRowsDialog(LauncherSetting setting, Context context) {
        // Default 5: the bar runs 0 to 3 and starts at 1.
        setting.showNumberDialog(context, setting.findPreference("pref_desktop_rows"), "pref_desktop_rows", 4, 7, 5, "%s");
    }

    /** Hidden apps in the iOS model: the same app picker. */
    static void showHideAppsPicker(LauncherSetting setting, Context context) {
        // Opens the app picker with the current hidden list; its result comes back as request 33,
        // where onActivityResult replaces the stored list.
        ABCChoseAppsActivity.startActivityForJsonResult(setting, SettingData.getHideAppsJson(context),
                setting.getString(R.string.select_app_to_hide), 33);
    }
}
