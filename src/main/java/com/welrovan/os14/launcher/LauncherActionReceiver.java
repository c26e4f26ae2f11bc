/*
 * Routes launcher broadcasts by action string to the Launcher it was built with, one branch per
 * action, most of them calling into that activity, its views or stored settings. Some branches
 * write to the model and database (new drawer folders, hidden-app folder contents). Others write
 * to preferences (gesture widgets, theme, colors), and some rebuild the UI by recreating the
 * activity or killing the process. The control center branches add and remove the panel view in
 * the host's drag layer and start its service at most once, tracked by host.controlCenterService.
 * A null intent is ignored, and unmatched actions do nothing.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.os14.support.BackgroundExecutor;
import com.welrovan.os14.support.EventTracker;
import com.welrovan.os14.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.os14.launcher.hideapps.App;
import com.welrovan.os14.launcher.locker.UnlockPatternActivity;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.liblauncher.prefs.PrefsStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import services.ControlCenterService;

final class LauncherActionReceiver extends BroadcastReceiver {
    /**
     * The Launcher activity that each branch reads or changes, and the Context for most settings,
     * broadcasts and service calls.
     */
    final Launcher host;

    LauncherActionReceiver(Launcher launcher) {
        this.host = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Declared here but set only in the folder-creation branch, where it is picked from the
        // app count.
        int columns;
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.welrovan.os14.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
                // The folder's apps arrive as a list of ComponentName extras; null entries are
                // skipped below, so size counts only real components.
                ArrayList<ComponentName> applyApps = intent.getParcelableArrayListExtra("intent_key_apps");
                String title = intent.getStringExtra("intent_key_title");
                ArrayList<ShortcutInfo> shortcutInfoArrayList = new ArrayList<ShortcutInfo>();
                for (ComponentName componentName : applyApps) {
                    if (componentName != null) {
                        shortcutInfoArrayList.add(new ShortcutInfo(componentName, this.host.mIconCache));
                    }
                }
                // With no usable component, size is 0, so no folder is created and no view is
                // refreshed.
                int size = shortcutInfoArrayList.size();
                if (size > 0) {
                    FolderInfo newFolderInfo = new FolderInfo();
                    // A missing title is stored as an empty string, so the folder never carries a
                    // null title.
                    if (title == null) {
                        newFolderInfo.title = "";
                    } else {
                        newFolderInfo.title = title;
                    }
                    // The folder row is written before its shortcuts, whose database container in
                    // the loop below is newFolderInfo.id.
                    LauncherModel.addItemToDatabase(this.host, newFolderInfo, LauncherSettings.Favorites.CONTAINER_APPS_FOLDER, 0L, 0, 0);
                    // The folder grid gets wider as more apps go into it
                    if (size < 5) {
                        columns = 2;
                    } else if (size >= 10) {
                        columns = 4;
                    } else {
                        columns = 3;
                    }
                    int i = 0;
                    while (i < size) {
                        // Slot i goes to cellX = i / columns and cellY = i % columns. With 7 apps
                        // (3 columns), i = 6 lands at cellX 2, cellY 0.
                        int cellX = i / columns;
                        int cellY = i % columns;
                        ShortcutInfo shortcutInfo = shortcutInfoArrayList.get(i);
                        // Each shortcut is written under the folder id and also added to the
                        // in-memory FolderInfo, keeping both in step.
                        LauncherModel.addOrMoveItemInDatabase(this.host, shortcutInfo, newFolderInfo.id, 0, cellX, cellY);
                        newFolderInfo.add(shortcutInfo);
                        i++;
                    }
                    // Registers the new folder in the static sAppsFolders map under its id.
                    LauncherModel.sAppsFolders.put(newFolderInfo.id, newFolderInfo);
                    // A full apps-view refresh runs only when the sender asks for it; otherwise
                    // just the foldered apps are passed on, with an empty second list.
                    if (intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                        this.host.mAppsCustomizeContent.refreshAppsView();
                    } else {
                        this.host.mAppsCustomizeContent.refreshAfterChangeFolderItem(applyApps, new ArrayList());
                    }
                }
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_HIDE_APPS_CHANGE")) {
                // Folder ids and folder contents are parallel extras: ids [3, 8] pair the first
                // content list with folder 3 and the second with folder 8.
                ArrayList<Integer> folderIds = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
                if (folderIds != null && folderIds.size() != 0) {
                    ArrayList apps = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
                    for (int index = 0; index < folderIds.size(); index++) {
                        this.host.addAppsToFolder(LauncherModel.findFolderById(folderIds.get(index)), (List) apps.get(index), false);
                    }
                }
            } else if (action.equals("android.intent.action.WALLPAPER_CHANGED")) {
                // Clearing the wallpaper cache is handed to BackgroundExecutor so it does not run
                // inside onReceive.
                BackgroundExecutor.execute(new Runnable() {
                    public final void run() {
                        WallpaperUtils.clearWallpaperCache();
                    }
                });
                // The change is forwarded as a broadcast whose action is this package's name plus
                // a fixed suffix, so listeners match it by package name.
                Intent wallpaperChangeIntent = new Intent();
                wallpaperChangeIntent.setAction(this.host.getPackageName() + "_action_wallpaper_change");
                this.host.sendBroadcast(wallpaperChangeIntent);
                // The stored desktop color wallpaper is reset to a fixed value, then the host
                // re-applies the desktop color and auto color mode for the new wallpaper.
                SettingData.setDesktopKKColorWallpaper(this.host, 16777215);
                this.host.setDesktopColorWallpaper();
                this.host.autoColorModeByWallpaperChange();
                // The blur provider may not exist yet, so it is refreshed only when set.
                if (this.host.mBlurWallpaperProvider != null) {
                    this.host.mBlurWallpaperProvider.updateAsync();
                }
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
                ComponentName widgetComponent = intent.getParcelableExtra("extra_widget_componentname");
                // The stored string holds entries of the form component:widgetId, separated by
                // semicolons.
                String widgetKeys = PreferenceManager.getDefaultSharedPreferences(this.host).getString("KEY_GESTURE_WIDGET_CN_ID", "");
                String cnName = widgetComponent.flattenToString();
                // indexOf is a quick substring test, and the split below does the exact match.
                // With "a/.W:5;b/.X:7;" and cnName "a/.W", id 5 is deleted from the gesture widget
                // host and the view cache, and "b/.X:7;" is saved back.
                if (widgetKeys.indexOf(cnName) >= 0) {
                    StringBuilder newWidgets = new StringBuilder();
                    for (String widgetString : widgetKeys.split(";")) {
                        String[] parts = widgetString.split(":");
                        // Entries that do not split into exactly two parts are dropped from the
                        // rebuilt string.
                        if (parts.length == 2) {
                            if (!parts[0].equals(cnName)) {
                                newWidgets.append(widgetString);
                                newWidgets.append(";");
                            } else {
                                int appwidgetId = Integer.parseInt(parts[1]);
                                this.host.getGestureWidgetHost().deleteAppWidgetId(appwidgetId);
                                this.host.mAlertWidgetViewCache.remove(Integer.valueOf(appwidgetId));
                            }
                        }
                    }
                    // The rebuilt string replaces the old value through PrefsStore under the
                    // default preference name.
                    PrefsStore.get(this.host).putString(PrefsStore.getDefaultPrefsName(this.host), "KEY_GESTURE_WIDGET_CN_ID", newWidgets.toString());
                }
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
                ComponentName cn = intent.getParcelableExtra("extra_widget_componentname");
                if (cn != null) {
                    // Providers are looked up in the model's widget cache by package, then matched
                    // on the full provider component text.
                    List<AppWidgetProviderInfo> widgetProviders = LauncherModel.sWidgetCache.get(cn.getPackageName());
                    if (widgetProviders != null) {
                        for (AppWidgetProviderInfo providerInfo : widgetProviders) {
                            if (TextUtils.equals(cn.toString(), providerInfo.provider.toString())) {
                                PendingAddWidgetInfo pendingAddWidgetInfo = new PendingAddWidgetInfo(this.host, (LauncherAppWidgetProviderInfo) providerInfo);
                                long screenId = intent.getLongExtra("extra_widget_screen", -1);
                                int[] cell = intent.getIntArrayExtra("extra_widget_cell");
                                int[] span = intent.getIntArrayExtra("extra_widget_span");
                                // The widget is placed only when the sender gave a screen and
                                // two-element cell and span arrays; the default screen of -1 means
                                // none was given.
                                if (screenId != -1 && span.length == 2 && cell.length == 2) {
                                    // The custom-widget state is started and the target cell is
                                    // recorded on the host before addAppWidgetFromDrop runs.
                                    Launcher.startAddingCustomWidget(this.host);
                                    this.host.addCustomWidgetCell = cell;
                                    this.host.addAppWidgetFromDrop(pendingAddWidgetInfo, LauncherSettings.Favorites.CONTAINER_DESKTOP, screenId, cell, span);
                                }
                                // The loop stops at the first matching provider, whether or not it
                                // was placed.
                                break;
                            }
                        }
                    }
                    // If host.isAddCustomWidget is still false after the lookup, for example
                    // because the package has no cached providers and the flag was clear, the
                    // package is handed to AppUtil.gotoGooglePlay instead.
                    if (!this.host.isAddCustomWidget) {
                        AppUtil.gotoGooglePlay(this.host, cn.getPackageName());
                    }
                }
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_APPLY_THEME")) {
                String packageName = intent.getStringExtra("EXTRA_THEME_PKG");
                String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
                // One theme package also switches the drawer transition to SlideUp.
                if (TextUtils.equals("com.welrovan.os14.launcher.androidL", packageName)) {
                    SettingData.setDrawerTransitionAnimation(this.host, "SlideUp");
                }
                // Folder background color is picked in order: a theme named Ocean World wins
                // first, then night mode, then the S10 flavor flag, and each case stores one fixed
                // color.
                if (TextUtils.equals(themeName, "Ocean World")) {
                    SettingData.setFolderBackgroundColor(this.host, -13407359);
                } else if (SettingData.getNightModeEnable(LauncherApplication.getContext())) {
                    SettingData.setFolderBackgroundColor(context, context.getResources().getColor(R.color.setting_item_color));
                } else if (!Utilities.IS_S10_LAUNCHER) {
                    SettingData.setFolderBackgroundColor(context, 16777215);
                } else {
                    SettingData.setFolderBackgroundColor(context, Color.WHITE);
                }
                // The theme's package, file and display names are stored, and the apply-finished
                // flag is set last.
                String fileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                SettingData.setThemePackageName(this.host, packageName);
                SettingData.setThemeFileName(context, fileName);
                SettingData.setThemeAppName(this.host, themeName);
                SettingData.setThemeApplyFinish(this.host, Boolean.valueOf(true));
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_UNLOCK_GUEST_MODE")) {
                AppUtil.openPackageWithAppLock(this.host, Launcher.URI_SCHEMA);
                String hiddenApps = SettingData.getCommonSetHiddenAppsForGuestMode(this.host);
                // With no hidden apps set for guest mode, Launcher.chooseGuestModeApps runs instead of the
                // unlock screen, and the handler returns.
                if (hiddenApps == null || hiddenApps.isEmpty()) {
                    Launcher.chooseGuestModeApps(this.host);
                    EventTracker.logEventWithLabel(this.host.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
                    return;
                }
                // The unlock screen gets one of two launch types, depending on whether guest mode
                // is already enabled.
                int launchType = SettingData.getCommonEnableGuestMode(this.host) ? 1106 : 1105;
                UnlockPatternActivity.startUnlockActivity(this.host, launchType, null, null);
                EventTracker.logEventWithLabel(this.host.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_UPDATE_UNREAD")) {
                // The phone and SMS package names, with their dock defaults, are reloaded into
                // Launcher's static fields before firstIsUnreadNotification(false) runs.
                Launcher.phone_icon_name = SettingData.getNotificationAppsPkg(this.host, "pref_more_missed_call_count_string");
                Launcher.phone_icon_name_default = SettingData.getNotificationDockDefaultPhoneCom(this.host);
                Launcher.sms_icon_name = SettingData.getNotificationAppsPkg(this.host, "pref_more_unread_sms_count_string");
                Launcher.sms_icon_name_default = SettingData.getNotificationDockDefaultMessageCom(this.host);
                this.host.firstIsUnreadNotification(false);
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_UNREAD_UPDATE_APP")) {
                Launcher.updateBadgesForComponent(this.host, intent.getStringExtra("extra_app_componentname"));
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_GROUPS_CHANGE")) {
                // Runs only once both the drawer tab host and its content exist. It sets the
                // indicator reset flag, gives the content a fresh copy of the full app list and
                // jumps to the first page.
                if (!(this.host.mAppsCustomizeTabHost == null || this.host.mAppsCustomizeContent == null)) {
                    Launcher.isAllResetIndicator = true;
                    this.host.mAppsCustomizeContent.setApps(new ArrayList(this.host.mModel.mBgAllAppsList.data));
                    this.host.mAppsCustomizeContent.snapToPage(0, 0, true);
                }
            } else if (action.equals("com.welrovan.os14.launcher.ACTION_ALL_APPS")) {
                this.host.showAllApps(true, true);
            } else if (action.equals("com.welrovan.os14.launcher_editinfo_action")) {
                this.host.refreshBubbleTextView(intent);
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.action_register_notification_listener")) {
                this.host.registerBadgeListener();
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.wallpaper_save_w_h_ACTION")) {
                WallpaperUtils.clearWallpaperCache();
            } else if (TextUtils.equals(action, this.host.getPackageName() + "_ACTION_FOCUS_STATE")) {
                // host.mThemeHasFocus takes the sender's has_focus flag, which is false when the
                // extra is absent.
                this.host.mThemeHasFocus = intent.getBooleanExtra("has_focus", false);
            } else if (TextUtils.equals(action, this.host.getPackageName() + ".ACTION_SEND_TO_DESKTOP")) {
                InstallShortcutReceiver.sendToDeskTop(this.host, intent);
            } else if (TextUtils.equals(action, this.host.getPackageName() + ".ACTION_PISITIONING")) {
                boolean match = true;
                ComponentName positionName = null;
                String contentName = intent.getStringExtra("componentName");
                String packageName = intent.getStringExtra("packageName");
                // An app found in the hidden list is not positioned; the hidden-apps screen opens
                // instead and the handler returns.
                if (packageName != null) {
                    for (App next : SettingData.getHideApps(this.host)) {
                        if (TextUtils.equals(packageName, next.getPackageName())) {
                            HideAppsShowActivity.startActivity(this.host, 1001);
                            return;
                        }
                    }
                }
                // Without a component string there is nothing to locate.
                if (contentName == null) {
                    return;
                }
                // On the OS14 flavor, the class name is the text after '/' with any '}' removed,
                // paired with the packageName extra; "{p/p.Main}" gives class "p.Main".
                if (Utilities.IS_OS14_LAUNCHER) {
                    String[] parts = contentName.split("/");
                    if (parts.length == 2 && packageName != null) {
                        String cls = parts[1].replace("}", "");
                        positionName = new ComponentName(packageName, cls);
                    }
                }
                // match stays true only on the OS14 flavor, and elsewhere positionName stays null.
                if (!Utilities.IS_OS14_LAUNCHER) {
                    match = false;
                }
                this.host.positioningApp(contentName, match, positionName);
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.refreshwallpaper1")) {
                // recreate rebuilds the activity within the same process.
                this.host.recreate();
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.refreshwallpaper2")) {
                // The analytics agent is told first, since killProcess ends this very process.
                MobclickAgent.onKillProcess(this.host.getApplicationContext());
                Process.killProcess(Process.myPid());
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.themerefresh")) {
                this.host.recreate();
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.request_camera_permisson")) {
                String[] permissions = new String[]{"android.permission.CAMERA"};
                // The camera permission is requested only on API 23 and up, and only when not yet
                // granted; the answer reaches the host's permission callback with request code
                // 101.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(LauncherApplication.getContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this.host, permissions, 101);
                    }
                }
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.remove_control_center_panel")) {
                // Both control center view branches act only on the IS_IOS_LAUNCHER flavor.
                if (Utilities.IS_IOS_LAUNCHER) {
                    ControlCenterPanel controlCenterPanel = (ControlCenterPanel) this.host.mDragLayer.findViewById(R.id.control_center_panel);
                    // A panel is closed only if present and showing. Its view leaves the drag
                    // layer in the animation's end callback, so it stays on screen while closing.
                    if (controlCenterPanel != null && controlCenterPanel.isPanelShowing()) {
                        this.host.removeBlurWorkspace();
                        Animator anim = controlCenterPanel.createCloseAnimator();
                        anim.addListener(new AnimatorListenerAdapter() {
                            public final void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                host.mDragLayer.removeView(controlCenterPanel);
                            }
                        });
                        controlCenterPanel.playAnimator(anim);
                    }
                    // The show-button broadcast goes out whenever control center is enabled, even
                    // if no panel was open.
                    if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                        this.host.sendBroadcast(new Intent(this.host.getPackageName() + ".show_control_center_button"));
                    }
                }
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.open_control_center")) {
                if (Utilities.IS_IOS_LAUNCHER) {
                    ControlCenterPanel panel = (ControlCenterPanel) this.host.mDragLayer.findViewById(R.id.control_center_panel);
                    // A missing panel is created and given the control_center_panel id that both
                    // branches look it up by; an existing one is removed so it can be added again.
                    if (panel == null) {
                        this.host.removeBlurWorkspace();
                        this.host.addBlurWorkspace(0);
                        panel = new ControlCenterPanel(context, false);
                        panel.setId(R.id.control_center_panel);
                    } else {
                        this.host.removeBlurWorkspace();
                        this.host.mDragLayer.removeView(panel);
                        this.host.addBlurWorkspace(0);
                    }
                    // In both cases the blur is cleared and added back. The panel starts fully
                    // transparent and is added as the drag layer's last child before openPanel is
                    // called.
                    panel.setAlpha(0.0f);
                    this.host.mDragLayer.addView(panel);
                    panel.openPanel();
                    if (SettingData.getControlCenterEnable(LauncherApplication.getContext())) {
                        this.host.sendBroadcast(new Intent(this.host.getPackageName() + ".hide_control_center_button"));
                    }
                    EventTracker.logEvent(this.host, "202006_enter_control_panel");
                }
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.open_control_center_service")) {
                // Because host.controlCenterService is set just below, this null check keeps later
                // broadcasts from binding or starting the service again.
                if (Utilities.IS_IOS_LAUNCHER && SettingData.getControlCenterEnable(LauncherApplication.getContext()) && this.host.controlCenterService == null) {
                    this.host.controlCenterService = new Intent(this.host, ControlCenterService.class);
                    // From API 26, binding with BIND_AUTO_CREATE is tried first, and a
                    // foreground start is the fallback if binding throws. Older releases use a
                    // plain start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            this.host.bindService(this.host.controlCenterService, new ControlCenterServiceConnection(this.host), Context.BIND_AUTO_CREATE);
                        } catch (Exception e) {
                            this.host.startForegroundService(this.host.controlCenterService);
                        }
                    } else {
                        this.host.startService(this.host.controlCenterService);
                    }
                }
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.open_control_center_setting")) {
                LauncherSetting.startLauncherSetting(this.host, "pref_control_center", Boolean.valueOf(true));
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.show_request_dialog_ios")) {
                Launcher.showRequestDefaultDialog(this.host);
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.show_set_default_dialog_ios")) {
                this.host.showDefaultLauncherDialog(this.host);
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.customSort")) {
                // startActivityForResult returns at once, so refreshAppsViewAfterChangeSort runs
                // now, not when the sort screen closes; its result comes back with
                // REQUEST_CUSTOM_SORT.
                this.host.startActivityForResult(new Intent(LauncherApplication.getContext(), DraggableGridViewPagerTestActivity.class), Launcher.REQUEST_CUSTOM_SORT);
                this.host.mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
            } else if (TextUtils.equals(action, "com.welrovan.os14.launcher.control_center_change_dark_mode")) {
                if (SettingData.getNightModeEnable(context)) {
                    SettingData.setNightModeEnable(context, true);
                } else {
                    SettingData.setNightModeEnable(context, false);
                }
                MobclickAgent.onKillProcess(this.host.getApplicationContext());
                Process.killProcess(Process.myPid());
            } else if (TextUtils.equals(action, Launcher.ACTION_UPDATA_COLOR_WALLPAPER)) {
                // The color extra is -1 when absent. It is stored, its alpha byte goes to
                // host.tempAlpha and the sliding menu takes the full color; 0x80FF0000 gives
                // tempAlpha 128.
                int color = intent.getIntExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, -1);
                SlidingMenu menu = this.host.getSlidingMenu();
                SettingData.setDesktopKKColorWallpaper(this.host, color);
                this.host.tempAlpha = Color.alpha(color);
                menu.setBackgroundColor(color);
            }
        }
    }
}
