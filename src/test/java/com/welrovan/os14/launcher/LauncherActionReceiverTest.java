/*
 * Fires launcher broadcasts one after another and records what each leaves behind into results.
 * Each test therefore ends with a single assertion whose list order must follow the order of the
 * sends. send() broadcasts and idles the main looper so the receiver runs. It then records the
 * next started activity, if any, and the value of each named preference.
 */
package com.welrovan.os14.launcher;

import static com.welrovan.os14.launcher.setting.data.SettingData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherActionReceiverTest {

    private static final String COLOR_WALLPAPER_KEY = "pref_desktop_color_wallpaper";
    private final ComponentName app = Start.installApp("M");
    private final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    private final ArrayList<Object> results = new ArrayList<>();

    private Intent launcherAction(String action) {
        return new Intent(launcher.getPackageName() + "." + action);
    }

    private void send(Intent in, String... keys) {
        launcher.sendBroadcast(in);
        ShadowLooper.idleMainLooper();
        Intent s = shadowOf(launcher).getNextStartedActivity();
        if (s != null) {
            // The regex strips everything up to the last dot, so "a.b.LauncherSetting" becomes
            // "LauncherSetting"; intents without a component, such as store links, record their
            // data string instead.
            results.add(s.getComponent() == null ? s.getDataString() : s.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        for (String p : keys) {
            // An absent key records null, which would then appear in the compared list.
            results.add(getPrefs(launcher).getAll().get(p));
        }
    }

    /**
     * Applies a theme named n with package "t" and file "f", records the named preferences, then
     * records the folder background colour.
     */
    private void theme(String n, String... p) {
        send(launcherAction("ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "t").putExtra("EXTRA_THEME_NAME", n)
                .putExtra("EXTRA_THEME_FILE_NAME", "f"), p);
        results.add(getFolderBackgroundColor(launcher));
    }

    @Test
    public void themeAndWallpapers() {
        theme("Ocean World", "pref_theme_package_name", "pref_theme_file_name", "pref_theme_app_name", "pref_theme_apply_finish");
        // The three empty-name themes record only the folder colour: plain, with the S10 flag, and
        // in night mode. The expected -1 is 0xFFFFFFFF, which differs from 0xFFFFFF only in its
        // alpha byte. The static flag is reset so it cannot leak into later calls.
        theme("");
        Utilities.IS_S10_LAUNCHER = true;
        theme("");
        Utilities.IS_S10_LAUNCHER = false;
        setNightModeEnable(launcher, true);
        theme("");
        send(new Intent(Launcher.ACTION_UPDATA_COLOR_WALLPAPER)
                .putExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, 0x80112233), COLOR_WALLPAPER_KEY);
        // tempAlpha is the colour's top byte: 0x80112233 gives 0x80, which is 128.
        results.add(((ColorDrawable) launcher.getSlidingMenu().getBackground()).getColor() + " " + launcher.tempAlpha);
        send(new Intent(Intent.ACTION_WALLPAPER_CHANGED), COLOR_WALLPAPER_KEY);
        // Index 7 counts every broadcast sent through the application during this test, including
        // the ones sent here.
        results.add(shadowOf(launcher.getApplication()).getBroadcastIntents().get(7).getAction());
        assertEquals(Arrays.asList("t", "f", "Ocean World", true, 0xFF336B81, 0xFFFFFF, -1, launcher.getColor(R.color.setting_item_color),
                0x80112233, 0x80112233 + " 128", 0xFFFFFF, launcher.getPackageName() + "_action_wallpaper_change"), results);
    }

    @Test
    public void drawerWidgetGuestAndControlCenterActions() {
        Intent add = launcherAction("ACTION_DRAWER_ADD_FOLDER_EVENT").putExtra("intent_key_title", "W");
        // An empty app list creates no folder; the same intent is then re-sent with its apps extra
        // replaced.
        send(add.putExtra("intent_key_apps", new ArrayList<>()));
        results.add(LauncherModel.sAppsFolders.size());
        send(add.putExtra("intent_key_apps", new ArrayList<>(Arrays.asList(app, null))));
        FolderInfo f = LauncherModel.sAppsFolders.values().iterator().next();
        send(launcherAction("ACTION_HIDE_APPS_CHANGE").putExtra("extra_hide_apps_change_folder_contents", new ArrayList<>(
                Arrays.asList(Arrays.asList(app)))).putExtra("extra_hide_apps_change_folder_ids", new ArrayList<>(
                Arrays.asList((int) f.id))));
        // Cleared so that the final size reflects only what the later broadcasts put back.
        launcher.mDrawerShowApps.clear();
        send(launcherAction("ACTION_GROUPS_CHANGE"));
        setHideAppsJson(launcher, "[\"" + app.flattenToString() + "\"]");
        send(launcherAction("ACTION_PISITIONING").putExtra("packageName", app.getPackageName()));
        results.add(f.title + " " + f.container + " " + f.contents.size() + " " + launcher.mDrawerShowApps.size());
        // The cover event for a/a.W drops both its own entry and the malformed "x;" part, leaving
        // "b/b.W:8;".
        setString(launcher, "KEY_GESTURE_WIDGET_CN_ID", "a/a.W:7;x;b/b.W:8;");
        ComponentName w = new ComponentName("a", "a.W");
        send(launcherAction("ACTION_GESTURE_COVER_WIDGET_EVENT").putExtra("extra_widget_componentname", w), "KEY_GESTURE_WIDGET_CN_ID");
        send(launcherAction("ACTION_ADD_CUSTOM_WIDGET_EVENT").putExtra("extra_widget_componentname", w));
        send(launcherAction("ACTION_UNLOCK_GUEST_MODE"));
        setCommonSetHiddenAppsForGuestMode(launcher, "a/a.B;");
        // With no hidden apps, unlocking guest mode opens the app chooser; once hidden apps are
        // set, it opens the pattern unlock screen.
        send(launcherAction("ACTION_UNLOCK_GUEST_MODE"));
        Utilities.IS_IOS_LAUNCHER = true;
        send(launcherAction("open_control_center"));
        results.add(launcher.isControlCenterShowing());
        send(launcherAction("remove_control_center_panel"));
        results.add(launcher.isControlCenterShowing());
        Utilities.IS_IOS_LAUNCHER = false;
        send(launcherAction("open_control_center_setting"));
        send(launcherAction("customSort"));
        // An unknown action must start nothing, so nothing is recorded for it.
        send(launcherAction("unknown"));
        for (String restartAction : new String[] {"refreshwallpaper2", "control_center_change_dark_mode"}) {
            // Clearing first makes wasKilled reflect only this action; both restart actions are
            // expected to kill the current process.
            ShadowProcess.clearKilledProcesses();
            send(launcherAction(restartAction));
            results.add(ShadowProcess.wasKilled(Process.myPid()));
        }
        assertEquals(Arrays.asList(0, "HideAppsShowActivity", "W -200 2 1", "b/b.W:8;", "market://details?id=a",
                "ABCChoseAppsActivity", "UnlockPatternActivity", true, false, "LauncherSetting",
                "DraggableGridViewPagerTestActivity", true, true), results);
    }
}
