/*
 * Tests the LauncherSetting preference activity under Robolectric. Each test builds a fresh
 * activity in start() and then drives its preferences in one of two ways: choose() calls a change
 * listener directly, and tap() clicks a preference on the screen. Tests then check enabled states,
 * values stored through SettingData, activities started for a result and broadcasts sent. The
 * font-scan tests replace the AsyncTask executor with a PausedExecutorService, so background work
 * runs only when runAll() is called; idling the main looper afterwards delivers the results.
 * install() registers fake packages with the shadow package manager.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.os14.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    private LauncherSetting setting;
    private PackageManager pm;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the preference screen
        // and its list view exist before any test touches them.
        setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        pm = setting.getPackageManager();
    }

    /**
     * Mirrors a user choice, but the preference itself never persists the value this way; only
     * what the listener stores changes. A preference without a listener makes this throw
     * NullPointerException.
     */
    private static void choose(Preference p, String value) {
        p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
    }

    private void tap(String key) {
        // Clicking through the preference screen runs the same path as a real tap, including the
        // checkbox toggle and any click handler.
        setting.findPreference(key).performClick(setting.getPreferenceScreen());
    }

    private ImageView themeIcon() {
        // getView with a null convert view builds a new row on each call, so the icon reflects the
        // theme package stored at the moment of the call.
        ViewGroup row = (ViewGroup) setting.pref_icon_theme.getView(null, setting.getListView());
        return (ImageView) ((ViewGroup) row.findViewById(android.R.id.widget_frame)).getChildAt(0);
    }

    private void install(String pkg, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // A null file leaves sourceDir null, which is enough when only the icon matters; the font
        // scan needs a real file it can open as a zip.
        info.applicationInfo.sourceDir = apk == null ? null : apk.getPath();
        // Once installed, the package is included in getInstalledPackages, which the font scan and
        // its count rely on.
        shadowOf(pm).installPackage(info);
    }

    @Test
    public void iconThemeShowsLauncherIconForBuiltInThemeAndPackageIconOtherwise() {
        SettingData.setThemePackageName(setting, "native");
        // getCreatedFromResId shows which resource the drawable was loaded from, proving the
        // built-in theme uses the launcher's own icon.
        assertEquals(R.mipmap.ic_launcher_home, shadowOf(themeIcon().getDrawable()).getCreatedFromResId());

        ColorDrawable icon = new ColorDrawable(Color.RED);
        install("com.example.theme", null);
        shadowOf(pm).setApplicationIcon("com.example.theme", icon);
        SettingData.setThemePackageName(setting, "com.example.theme");
        // assertSame checks that the row shows the exact drawable the package manager returns.
        assertSame(icon, themeIcon().getDrawable());

        SettingData.setThemePackageName(setting, "com.example.gone");
        // A theme package that is not installed leaves the widget without a drawable instead of
        // failing.
        assertNull(themeIcon().getDrawable());
    }

    @Test
    public void colorThemeBroadcastSetsSummaryAndStoresTheme() {
        setting.sendBroadcast(new Intent(LauncherSetting.ACTION_COLOR_THEME_SETTING).putExtra("EXTRA_PREF_CHANGE", true));
        // The broadcast reaches the activity's receiver only when the main looper runs, so nothing
        // is checked before this idle.
        shadowOf(Looper.getMainLooper()).idle();
        String name = setting.getString(R.string.android_color_theme);
        assertEquals(name, setting.pref_icon_theme.getSummary());
        assertEquals("com.welrovan.os14.launcher.colortheme", SettingData.getThemePackageName(setting));
        assertEquals(name, SettingData.getThemeAppName(setting));
    }

    @Test
    public void fontScanCountsPackagesSavesFontsAndClosesAtTheEnd() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        // With the executor paused, the dialog can be checked in its initial state before any
        // scanning happens.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        File apk = File.createTempFile("fonts", ".apk");
        // The archive holds one entry under assets/fonts; its three bytes are never read as a
        // font, only listed.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/fonts/Nice.ttf"));
        zip.write(new byte[] {1, 2, 3});
        zip.close();
        install("com.example.fonts", apk);
        // This count is read after install(), so it includes the fonts package; the final text
        // expects every installed package to be counted, not just those with fonts.
        int packages = pm.getInstalledPackages(0).size();

        tap("pref_theme_scan_font");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView count = (TextView) dialog.findViewById(R.id.theme_scan_font_count);
        // Before runAll the count text is built with 0.
        assertEquals(setting.getString(R.string.pref_theme_scan_font_count, 0), count.getText().toString());
        executor.runAll();
        // runAll executes the background work; the idle then delivers progress and completion on
        // the main thread, which updates the count and dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(setting.getString(R.string.pref_theme_scan_font_count, packages), count.getText().toString());
        assertFalse(dialog.isShowing());
        // The entry is the package name and the file name joined by an underscore:
        // "com.example.fonts" and "Nice.ttf" give "com.example.fonts_Nice.ttf".
        assertTrue(Arrays.asList(setting.pref_theme_select_font.getEntries()).contains("com.example.fonts_Nice.ttf"));
    }

    @Test
    public void cancelStopsTheFontScan() {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        tap("pref_theme_scan_font");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button2 is the dialog's negative button; clicking it closes the dialog before any
        // background work has run.
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = (TextView) dialog.findViewById(R.id.theme_scan_font_count);
        // Even after the executor and looper run, the count stays at 0, so the cancelled scan
        // never updates the dialog.
        assertEquals(setting.getString(R.string.pref_theme_scan_font_count, 0), count.getText().toString());
    }

    @Test
    public void clipPreviewStyleDisablesBackground() {
        Preference style = setting.findPreference("pref_folder_preview_style");
        choose(style, "clip");
        assertFalse(setting.pref_key_folder_preview_background.isEnabled());
        // Switching back to "grid" re-enables the background choice, so the toggle works in both
        // directions.
        choose(style, "grid");
        assertTrue(setting.pref_key_folder_preview_background.isEnabled());
    }

    @Test
    public void customBackgroundOpensImageChooserAndStoresThePickedImage() throws Exception {
        choose(setting.pref_key_folder_preview_background, "6");
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        // The test fixes request code 1 for this chooser; the result delivered below must carry
        // the same code to reach the handler.
        assertEquals(1, started.requestCode);
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The chosen value is stored as soon as it is picked, before any image comes back.
        assertEquals("6", SettingData.getFolderPreviewBackground(setting));

        File image = File.createTempFile("image", ".png");
        FileOutputStream out = new FileOutputStream(image);
        // A real 4x4 PNG is written so that the result handler has a decodable image to read.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // receiveResult matches the started intent and passes RESULT_OK with the image's file URI
        // to the activity's result handler.
        shadowOf(setting).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The stored custom image path must point to a file with the same byte count as the picked
        // image.
        assertEquals(image.length(), new File(SettingData.getFolderPreviewCustomImage(setting)).length());
        assertNotNull(setting.pref_key_folder_preview_background.getIcon());
    }

    @Test
    public void sevenDockIconsResetDockWidthMargin() {
        Preference icons = setting.findPreference("pref_dock_icons");
        SettingData.setDockWidthMargin(setting, "5");
        choose(icons, "5");
        // With 5 dock icons the stored margin of "5" stays as it was.
        assertEquals("5", SettingData.getDockWidthMargin(setting));
        choose(icons, "7");
        // Choosing 7 icons overwrites the margin with "0".
        assertEquals("0", SettingData.getDockWidthMargin(setting));
    }

    @Test
    public void circleDrawerTicksCardsWithBlackLabelsAndUntickingCardsGivesZoomWhite() {
        CheckBoxPreference cards = setting.pref_drawer_show_pages_as_cards;
        choose(setting.pref_drawer_transition_animation, "Circle");
        assertTrue(cards.isChecked());
        // getInt defaults to 0, which differs from both Color.BLACK and Color.WHITE, so a missing
        // key fails the check.
        assertEquals(Color.BLACK, PreferenceManager.getDefaultSharedPreferences(setting).getInt("pref_drawer_icon_label_color", 0));
        // Unticking the cards option also moves the animation off "Circle" to "Zoom" and turns the
        // label color white.
        tap("pref_drawer_show_pages_as_cards");
        assertFalse(cards.isChecked());
        assertEquals("Zoom", setting.pref_drawer_transition_animation.getValue());
        assertEquals(Color.WHITE, PreferenceManager.getDefaultSharedPreferences(setting).getInt("pref_drawer_icon_label_color", 0));
    }

    @Test
    public void verticalDrawerDisablesTransitionEffect() {
        ListPreference orientation = (ListPreference) setting.findPreference("pref_drawer_orientation");
        choose(orientation, "Vertical");
        assertFalse(setting.pref_drawer_transition_effect.isEnabled());
        choose(orientation, "Horizontal");
        assertTrue(setting.pref_drawer_transition_effect.isEnabled());
    }

    @Test
    public void chosenDrawerFolderAppsBecomeTheAddFolderBroadcast() {
        tap("pref_drawer_folder");
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        // The test fixes request code 34 for the app chooser started by this preference.
        assertEquals(34, started.requestCode);
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        apps.add(new ComponentName("com.example.mail", "com.example.mail.Main"));
        shadowOf(setting).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS, apps));
        // Index 0 assumes the folder event is the first broadcast the application sends in this
        // test.
        Intent sent = shadowOf(setting.getApplication()).getBroadcastIntents().get(0);
        assertEquals(LauncherSetting.ACTION_DRAWER_ADD_FOLDER_EVENT, sent.getAction());
        assertEquals(apps, sent.getParcelableArrayListExtra("intent_key_apps"));
        assertEquals(setting.getString(R.string.overview_new_folder), sent.getStringExtra("intent_key_title"));
    }
}
