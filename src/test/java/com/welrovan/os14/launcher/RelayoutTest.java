/*
 * Robolectric tests for how the launcher lays out its workspace. Each test registers fake apps in
 * the shadow package manager, starts Launcher, and changes the favorites rows through
 * LauncherModel. Most tests then start Launcher again so the workspace reloads from the database.
 * They drive the UI or send broadcasts, and check the result by querying the favorites content
 * provider through rows(). State carries across calls within a test: LauncherModel's static item
 * lists, the shadow package manager, and ShadowProcess's kill flag.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class RelayoutTest {

    /**
     * Each call builds a new Launcher through create, start and resume. A second call made after
     * database edits therefore reloads the workspace from the stored rows.
     */
    private static Launcher start() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /**
     * Returns the first loaded workspace item whose title matches, or null if there is none.
     * contentEquals is used because title is a CharSequence. It only finds items after a Launcher
     * has started and the model is loaded.
     */
    private static ItemInfo item(String title) {
        for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
            if (title.contentEquals(item.title)) {
                return item;
            }
        }
        return null;
    }

    private static ShadowPackageManager pm() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** "title@cellX,cellY" of the rows but widgets in a folder, or on a desktop screen. */
    private static String rows(long container, long screen) {
        // A folder id is 0 or more, so it matches every row in that folder whatever the screen.
        // The desktop (-100) also needs the screen to match. itemType 5 rows (the widget added in
        // layOutWith) are left out, and sorting by cellY then cellX gives reading order.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"title", "cellX", "cellY"}, "container=? and (container>=0 or screen=?) and itemType!=5",
                new String[] {"" + container, "" + screen}, "cellY, cellX");
        String rows = "";
        while (c.moveToNext()) {
            // Each entry ends with a space, which trim() removes from the last one.
            rows += c.getString(0) + "@" + c.getInt(1) + "," + c.getInt(2) + " ";
        }
        c.close();
        return rows.trim();
    }

    /** A-Q on page 0; U, V, T, folders Box (holding S) and Zed, a 2x2 widget at 2,0 on page 1; R on none. */
    private static void layOutWith(int button) throws InterruptedException {
        // Installs twenty-two apps, "App A" to "App V".
        for (char c = 'A'; c <= 'V'; c++) {
            Start.installApp("App " + c);
        }
        Launcher first = start();
        FolderInfo box = new FolderInfo(), zed = new FolderInfo();
        box.title = "Box";
        zed.title = "Zed";
        ItemInfo widget = new ItemInfo();
        widget.itemType = 5;
        widget.spanX = widget.spanY = 2;
        // The widget row goes in first so its 2x2 cells are taken before the folders and moves
        // below. rows() skips type 5, so its own position is never checked.
        LauncherModel.addItemToDatabase(first, widget, -100, 2, 2, 0);
        LauncherModel.addItemToDatabase(first, zed, -100, 2, 0, 4);
        LauncherModel.addItemToDatabase(first, box, -100, 2, 1, 4);
        // box.id only has a value after Box was added above, so this move must come after that
        // call.
        LauncherModel.addOrMoveItemInDatabase(first, item("App S"), box.id, 0, 0, 0);
        LauncherModel.addOrMoveItemInDatabase(first, item("App T"), -100, 2, 3, 4);
        // App R stays installed but loses its row, so only a layout that adds missing apps brings
        // it back.
        LauncherModel.deleteItemFromDatabase(first, item("App R"));

        // A fresh Launcher reloads from the database, so the folders, the move and the deletion
        // all show as views.
        Launcher launcher = start();
        // Opens Box and taps its classify button, which shows an AlertDialog. The button passed in
        // chooses the order: NEGATIVE gives folders first, POSITIVE gives A to Z.
        launcher.mWorkspace.getFolderIconForId(box.id).performClick();
        launcher.mOpenFolder.findViewById(R.id.folder_classify).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the posted work. Afterwards no folder may still be open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, launcher.mOpenFolder);
        // The process kill is polled for up to 100 × 50 ms, about 5 s, so a kill that happens
        // after the main-looper idle still counts.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(50);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void foldersFirstPutsTheFoldersByNameFromPageOneThenTheApps() throws Exception {
        // Box and Zed, sorted by name, take the first cells of screen 2, and T, U and V follow. S
        // stays inside Box and R is not added.
        layOutWith(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Box@0,0 Zed@1,0 App T@0,1 App U@1,1 App V@2,1", rows(-100, 2));
    }

    @Test
    public void aToZEmptiesTheFoldersAndAddsTheMissingAppsByName() throws Exception {
        // Folders are emptied and missing apps are added by name. R comes back and S comes out of
        // Box, and no folder rows remain on screen 2.
        layOutWith(AlertDialog.BUTTON_POSITIVE);
        assertEquals("App R@0,0 App S@1,0 App T@0,1 App U@1,1 App V@2,1", rows(-100, 2));
    }

    @Test
    public void anAppInstalledWhileRunningLeavesTheSystemFolderAndLandsOnTheDesktopOnce() {
        // Mail is an ordinary app. Clock gets FLAG_SYSTEM through the shadow's mutable package
        // info, so it ends up in the system folder, as checked below.
        Start.installApp("Mail");
        pm().getInternalMutablePackageInfo(Start.installApp("Clock").getPackageName()).applicationInfo.flags |=
                ApplicationInfo.FLAG_SYSTEM;
        Launcher first = start();
        FolderInfo system = LauncherModel.findFolderById(LauncherProvider.S_SYSTEM_FOLDER_ID);
        assertEquals("Clock@0,0", rows(system.id, 0));
        ShortcutInfo space = new ShortcutInfo();
        space.title = "Space";
        // Adds a Space shortcut to the system folder at cell 1,0 before its package exists, then
        // restarts so the folder loads with that row.
        space.intent = AppInfo.makeLaunchIntent(new ComponentName(Launcher.PARALLEL_SPACE_PACKAGE, "p.Main"));
        LauncherModel.addItemToDatabase(first, space, system.id, 0, 1, 0);
        Launcher launcher = start();
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launchable activity is registered only now, while the launcher runs, so the
        // broadcast below acts as a runtime install.
        pm().addActivityIfNotPresent(space.intent.getComponent()).nonLocalizedLabel = "Space";
        pm().addIntentFilterForActivity(space.intent.getComponent(), main);

        // The broadcast is sent twice so the test can check that a repeated install still gives
        // one desktop icon.
        for (int i = 0; i < 2; i++) {
            launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + Launcher.PARALLEL_SPACE_PACKAGE)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Clock@0,0", rows(system.id, 0));
        // Space has left the system folder, which holds only Clock again, and Space appears once
        // on screen 1, after the System folder and Mail.
        assertEquals("System@0,0 Mail@1,0 Space@2,0", rows(-100, 1));
        // The install also shows a tips dialog, and its positive button must close it.
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isShowing());
    }

    @Test
    public void tidyWithTheBoxTickedMovesTheAppsUnusedForSevenDaysAndCloseOnlyCloses() {
        for (String app : new String[] {"Alpha", "Beta", "Gamma"}) {
            Start.installApp(app);
        }
        Launcher launcher = start();
        // One day is 86,400,000 ms.
        long now = System.currentTimeMillis(), day = 86400000L;
        // Alpha was last used 1 day ago and Beta 10 days ago. Gamma has no usage stats. With a
        // seven-day limit, Beta and Gamma count as unused.
        for (String app : new String[] {"alpha", "beta"}) {
            shadowOf(launcher.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    UsageStatsBuilder.newBuilder().setPackageName("com.example." + app).setFirstTimeStamp(now - 20 * day)
                            .setLastTimeStamp(now - day).setLastTimeUsed(now - (app.equals("alpha") ? 1 : 10) * day).build());
        }
        // button2 (close) comes first and button1 second. In the first round the box starts
        // unticked and is ticked, and close must move nothing. In the second round the tick must
        // be remembered, and button1 then moves the apps.
        for (int button : new int[] {android.R.id.button2, android.R.id.button1}) {
            shadowOf(launcher).clickMenuItem(R.id.menu_tidy_unused_apps);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Alpha@0,0 Beta@1,0 Gamma@2,0", rows(-100, 1));
            assertEquals(button == android.R.id.button1, ((CheckBox) dialog.findViewById(android.R.id.checkbox)).isChecked());
            if (button == android.R.id.button2) {
                dialog.findViewById(android.R.id.checkbox).performClick();
            }
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // The new "Unused apps" folder takes Beta's old cell and holds Beta and Gamma in their old
        // order.
        assertEquals("Alpha@0,0 Unused apps@1,0", rows(-100, 1));
        assertEquals("Beta@0,0 Gamma@1,0", rows(item("Unused apps").id, 0));
    }

    @Test
    public void anIconSeveralAppsAnswerOpensTheChosenOneWhichWithSetDefaultItBecomes() {
        // Both Earth and Maps handle ACTION_VIEW for geo: URIs, so the shortcut's intent resolves
        // to two activities and opens the chooser.
        ComponentName earth = Start.installApp("Earth");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        pm().addIntentFilterForActivity(earth, geo);
        pm().addIntentFilterForActivity(Start.installApp("Maps"), geo);
        ShortcutInfo map = new ShortcutInfo();
        map.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"));
        // A throwaway Launcher is only the context here. The shortcut lands at cell 3,4 of screen
        // 1, and the next start shows it.
        LauncherModel.addItemToDatabase(start(), map, -100, 1, 3, 4);
        Launcher launcher = start();
        // Index 2 expects Earth and Maps to be children 0 and 1 of screen 1, which matches the
        // rows asserted below.
        View icon = launcher.mWorkspace.getScreenWithId(1).getShortcutsAndWidgets().getChildAt(2);
        icon.performClick();

        // The chooser is the last child added to the drag layer.
        View layout = launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1);
        ListView list = (ListView) layout.findViewById(R.id.choose_apps_list);
        // The adapter's order is not fixed, so Earth's position is found from the label its first
        // item gives.
        int at = "Earth".equals(list.getAdapter().getItem(0).toString()) ? 0 : 1;
        ((CheckBox) layout.findViewById(R.id.choose_apps_set_default)).setChecked(true);
        // With set default ticked, choosing Earth starts it, renames the icon and saves the title
        // in its row, and removes the chooser from the drag layer.
        list.performItemClick(null, at, at);
        assertEquals(earth, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        assertEquals("Earth", ((TextView) icon).getText().toString());
        assertEquals("Earth@0,0 Maps@1,0 Earth@3,4", rows(-100, 1));
        assertEquals(-1, launcher.mDragLayer.indexOfChild(layout));
    }

    @Test
    public void theRestartFlagRestartsTheLauncherOnResume() {
        // The static flag is set before start. On resume the launcher kills the process and clears
        // the flag.
        LauncherSetting.mRestartLauncher = true;
        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(LauncherSetting.mRestartLauncher);
    }
}
