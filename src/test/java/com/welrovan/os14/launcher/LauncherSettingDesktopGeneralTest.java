/*
 * Tests the desktop and general preferences of LauncherSetting, a fresh activity built and resumed
 * before each test with its SharedPreferences at hand. choose() calls a preference's change
 * listener directly and returns whether the listener accepts. tap() clicks a preference and
 * returns its checked state. ok() confirms the latest dialog and drains the main looper, and
 * dialogShows() searches the latest dialog's view tree for an exact text. Each test then checks
 * stored values, checkbox states, dialogs and started intents.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingDesktopGeneralTest {

    private ActivityController<LauncherSetting> controller;
    private LauncherSetting setting;
    private SharedPreferences prefs;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(LauncherSetting.class).setup();
        setting = controller.get();
        prefs = SettingData.getPrefs(setting);
    }

    private boolean choose(String key, String value) {
        Preference p = setting.findPreference(key);
        // Calling the listener directly means only the listener itself can store anything; a false
        // return is how a change is refused.
        return p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
    }

    private boolean tap(String key) {
        Preference p = setting.findPreference(key);
        p.performClick(setting.getPreferenceScreen());
        // Non-checkbox preferences always give false here.
        return p instanceof CheckBoxPreference && ((CheckBoxPreference) p).isChecked();
    }

    private Intent next() {
        return shadowOf(setting).getNextStartedActivity();
    }

    private static Dialog ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the dialog so that callers can check whether it stayed open.
        return d;
    }

    private static boolean shows(View v, String text) {
        boolean found = v instanceof TextView && text.equals(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            // Or-ing each subtree's result makes a match anywhere under v count.
            found |= shows(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    private boolean dialogShows(int resId, String more) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The text must equal the resource string followed by more, exactly.
        return d.isShowing() && shows(d.getWindow().getDecorView(), setting.getString(resId) + more);
    }

    @Test
    public void marginAndSearchStyle() {
        // The value "2" must give the summary "Medium".
        choose("pref_desktop_horizontal_margin", "2");
        assertEquals("Medium", setting.findPreference("pref_desktop_horizontal_margin").getSummary());
        // The google_search_style value is refused, yet the listener still stores the google
        // search page, and the list keeps the enhanced style.
        assertFalse(choose("pref_desktop_search_style", "google_search_style"));
        assertEquals("google_search_page", prefs.getString("pref_desktop_search_page", null));
        assertEquals("enhanced_search_style", ((ListPreference) setting.findPreference("pref_desktop_search_style")).getValue());
        tap("pref_search_bar_style");
        assertEquals(1111, shadowOf(setting).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void searchBarLockAndDarkIconStoreFlags() {
        // Unlock is set first so the test can see that locking the desktop clears it; the search
        // bar tap clears its own flag, and the dark icon tap sets its flag.
        SettingData.setDesktopUnLockDesktop(setting, true);
        tap("pref_persistent_search_bar");
        tap("pref_desktop_lock_desktop");
        tap("pref_desktop_status_dark_icon");
        assertFalse(prefs.getBoolean("pref_persistent_search_bar", true) || prefs.getBoolean("pref_desktop_unlock_desktop", true));
        assertTrue(prefs.getBoolean("pref_desktop_status_dark_icon", false));
    }

    @Test
    public void hidingNotificationBarShowsNoticesAndOkTurnsSwipeOn() {
        // The static swipe flag is reset so the test sees OK turning it on. The tap leaves the box
        // unchecked until the notice is confirmed, after which dark status icons are disabled and
        // unchecked.
        Workspace.mSwipeGestureOn = false;
        assertFalse(tap("pref_desktop_hide_notification_bar"));
        assertTrue(dialogShows(R.string.pref_notices_msg, ""));
        ok();
        assertTrue(Workspace.mSwipeGestureOn && setting.pref_desktop_hide_notification_bar.isChecked());
        assertEquals("1", prefs.getString("pref_guesture_swipe_down", null));
        assertFalse(setting.pref_desktop_status_dark_icon.isEnabled() || setting.pref_desktop_status_dark_icon.isChecked());
    }

    @Test
    public void showNotificationsAsksForListenerAccessUnlessGranted() {
        assertFalse(tap("pref_desktop_show_notification"));
        assertTrue(dialogShows(R.string.pref_desktop_show_notification_content, ""));
        assertFalse(ok().isShowing());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next().getAction());
        // Once the secure listener setting names this package, the same tap checks the box
        // directly, with no dialog.
        Settings.Secure.putString(setting.getContentResolver(), "enabled_notification_listeners", setting.getPackageName() + "/.N");
        assertTrue(tap("pref_desktop_show_notification"));
    }

    @Test
    public void defaultLauncherTakesEachBrandsPath() throws Exception {
        ComponentName other = new ComponentName("o", "o.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(setting.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(setting.getPackageManager()).addIntentFilterForActivity(other, home);
        // Another home activity is made preferred and the activity is paused and resumed, so the
        // entry reloads and shows unchecked.
        setting.getPackageManager().addPreferredActivity(home, 0, null, other);
        controller.pause().resume();
        CheckBoxPreference entry = setting.pref_set_default_launcher;
        assertFalse(entry.isChecked());

        // Build.BRAND is swapped by reflection to choose each path; the first brand shows its own
        // message, and dismissing it unchecks the entry again.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        assertTrue(tap("pref_set_default_launcher"));
        assertTrue(dialogShows(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg, ""));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(entry.isChecked());

        // Any other brand shows the general message; OK opens home settings and leaves the entry
        // checked.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Other");
        tap("pref_set_default_launcher");
        assertTrue(dialogShows(R.string.pref_set_default_launcher_dialog_on_msg, ""));
        ok();
        assertEquals(Settings.ACTION_HOME_SETTINGS, next().getAction());
        assertTrue(entry.isChecked());

        entry.setChecked(false);
        Dialog last = ShadowDialog.getLatestDialog();
        // For this brand no new dialog appears, since the latest dialog is still the earlier one,
        // and home settings open at once.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Realme");
        tap("pref_set_default_launcher");
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(Settings.ACTION_HOME_SETTINGS, next().getAction());

        // adding new apps needs the default launcher from Oreo on
        assertFalse(tap("pref_add_new_apps_to_desktop"));
        // The shown message is the notice immediately followed by the default launcher message.
        assertTrue(dialogShows(R.string.pref_add_new_apps_to_desktop_over_o,
                setting.getString(R.string.pref_set_default_launcher_dialog_on_msg)));
    }

    @Test
    public void launcherModelIsStoredAndFlagsRestartOthersRefused() {
        for (String model : Arrays.asList("launcher_model_normal", "launcher_model_s10", "launcher_model_ios", "x")) {
            // The restart flag is cleared each round so a leftover true cannot pass; the first
            // three models are accepted and set it, and "x" is refused, so the ios model stays
            // stored.
            LauncherSetting.mRestartLauncher = false;
            assertEquals(!model.equals("x"), choose("pref_launcher_model", model) && LauncherSetting.mRestartLauncher);
        }
        assertEquals("launcher_model_ios", prefs.getString("pref_launcher_model", null));
        Utilities.applyLauncherModel(setting);
        assertTrue(Utilities.IS_IOS_LAUNCHER && !Utilities.IS_S10_LAUNCHER);
    }

    @Test
    public void primeRateAndHideAppsOpenTheirScreens() {
        tap("pref_prime");
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(), next().getComponent().getClassName());
        // Rate opens the store link for this package, and hide apps starts the chooser with
        // request code 33.
        tap("pref_rate");
        assertEquals("market://details?id=" + setting.getPackageName(), next().getDataString());
        tap("pref_hide_apps");
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(33, started.requestCode);
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>(Arrays.asList(new ComponentName("p", "p.A")));
        shadowOf(setting).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS, apps));
        // The second tap hands the chooser the apps returned before, showing that the result was
        // kept.
        tap("pref_hide_apps");
        assertEquals(apps, next().getParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS));
    }

    @Test
    public void backupNeedsANameThenWritesTheFolderAndRestoreResets() {
        tap("pref_backup");
        // OK with an empty name shows a toast and keeps the same dialog open, so its edit field
        // can be filled and confirmed.
        Dialog d = ok();
        assertEquals(setting.getString(R.string.pref_file_name_not_none), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(android.R.id.edit)).setText("b1");
        assertFalse(ok().isShowing());
        // The backup folder named b1 must contain saved preference files.
        assertTrue(new File(FileUtil.getBaseBackupPath(), "b1/shared_prefs").list().length > 0);
        assertTrue(tap("pref_desktop_lock_desktop"));
        tap("pref_restore_default");
        assertFalse(ok().isShowing());
        assertFalse(prefs.getBoolean("pref_desktop_lock_desktop", false));
        // Read through controller.get() so the check covers whichever activity the controller
        // holds after the reset.
        assertFalse(((CheckBoxPreference) controller.get().findPreference("pref_desktop_lock_desktop")).isChecked());
    }
}
