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

    private static final String C = "pref_desktop_color_wallpaper";
    private final ComponentName m = Start.installApp("M");
    private final Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
    private final ArrayList<Object> r = new ArrayList<>();

    private Intent i(String action) {
        return new Intent(l.getPackageName() + "." + action);
    }

    private void send(Intent in, String... keys) {
        l.sendBroadcast(in);
        ShadowLooper.idleMainLooper();
        Intent s = shadowOf(l).getNextStartedActivity();
        if (s != null) {
            r.add(s.getComponent() == null ? s.getDataString() : s.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        for (String p : keys) {
            r.add(getPrefs(l).getAll().get(p));
        }
    }

    private void theme(String n, String... p) {
        send(i("ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "t").putExtra("EXTRA_THEME_NAME", n)
                .putExtra("EXTRA_THEME_FILE_NAME", "f"), p);
        r.add(getFolderBackgroundColor(l));
    }

    @Test
    public void themeAndWallpapers() {
        theme("Ocean World", "pref_theme_package_name", "pref_theme_file_name", "pref_theme_app_name", "pref_theme_apply_finish");
        theme("");
        Utilities.IS_S10_LAUNCHER = true;
        theme("");
        Utilities.IS_S10_LAUNCHER = false;
        setNightModeEnable(l, true);
        theme("");
        send(new Intent(Launcher.ACTION_UPDATA_COLOR_WALLPAPER)
                .putExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, 0x80112233), C);
        r.add(((ColorDrawable) l.getSlidingMenu().getBackground()).getColor() + " " + l.tempAlpha);
        send(new Intent(Intent.ACTION_WALLPAPER_CHANGED), C);
        r.add(shadowOf(l.getApplication()).getBroadcastIntents().get(6).getAction());
        assertEquals(Arrays.asList("t", "f", "Ocean World", true, 0xFF336B81, 0xFFFFFF, -1, l.getColor(R.color.setting_item_color),
                0x80112233, 0x80112233 + " 128", 0xFFFFFF, l.getPackageName() + "_action_wallpaper_change"), r);
    }

    @Test
    public void drawerWidgetGuestAndControlCenterActions() {
        Intent add = i("ACTION_DRAWER_ADD_FOLDER_EVENT").putExtra("intent_key_title", "W");
        send(add.putExtra("intent_key_apps", new ArrayList<>()));
        r.add(LauncherModel.sAppsFolders.size());
        send(add.putExtra("intent_key_apps", new ArrayList<>(Arrays.asList(m, null))));
        FolderInfo f = LauncherModel.sAppsFolders.values().iterator().next();
        send(i("ACTION_HIDE_APPS_CHANGE").putExtra("extra_hide_apps_change_folder_contents", new ArrayList<>(
                Arrays.asList(Arrays.asList(m)))).putExtra("extra_hide_apps_change_folder_ids", new ArrayList<>(
                Arrays.asList((int) f.id))));
        l.mDrawerShowApps.clear();
        send(i("ACTION_GROUPS_CHANGE"));
        setHideAppsJson(l, "[\"" + m.flattenToString() + "\"]");
        send(i("ACTION_PISITIONING").putExtra("packageName", m.getPackageName()));
        r.add(f.title + " " + f.container + " " + f.contents.size() + " " + l.mDrawerShowApps.size());
        setString(l, "KEY_GESTURE_WIDGET_CN_ID", "a/a.W:7;x;b/b.W:8;");
        ComponentName w = new ComponentName("a", "a.W");
        send(i("ACTION_GESTURE_COVER_WIDGET_EVENT").putExtra("extra_widget_componentname", w), "KEY_GESTURE_WIDGET_CN_ID");
        send(i("ACTION_ADD_CUSTOM_WIDGET_EVENT").putExtra("extra_widget_componentname", w));
        send(i("ACTION_UNLOCK_GUEST_MODE"));
        setCommonSetHiddenAppsForGuestMode(l, "a/a.B;");
        send(i("ACTION_UNLOCK_GUEST_MODE"));
        Utilities.IS_IOS_LAUNCHER = true;
        send(i("open_control_center"));
        r.add(l.isControlCenterShowing());
        send(i("remove_control_center_panel"));
        r.add(l.isControlCenterShowing());
        Utilities.IS_IOS_LAUNCHER = false;
        send(i("open_control_center_setting"));
        send(i("customSort"));
        send(i("unknown"));
        for (String a : new String[] {"refreshwallpaper2", "control_center_change_dark_mode"}) {
            ShadowProcess.clearKilledProcesses();
            send(i(a));
            r.add(ShadowProcess.wasKilled(Process.myPid()));
        }
        assertEquals(Arrays.asList(0, "HideAppsShowActivity", "W -200 2 1", "b/b.W:8;", "market://details?id=a",
                "ABCChoseAppsActivity", "UnlockPatternActivity", true, false, "LauncherSetting",
                "DraggableGridViewPagerTestActivity", true, true), r);
    }
}
