/*
 * Exercises the app drawer and desktop placement through a real Launcher. It covers hidden apps,
 * drawer folders and their saved order, reinstall broadcasts, the sort screen, positioning,
 * overflowing the desktop, renaming and badge counts. Apps are installed before the launcher is
 * built so that setup loads them. Helpers read item titles from the views Launcher.itemViews
 * returns, find an icon by title, and read an item's saved title and container from the Favorites
 * provider.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welrovan.os14.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.os14.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherDrawerTest {

    private static Launcher start(String... apps) {
        for (String app : apps) {
            Start.installApp(app);
        }
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private static List<String> titles(Workspace pages) {
        List<String> titles = new ArrayList<String>();
        for (View v : Launcher.itemViews(pages)) {
            titles.add(String.valueOf(((ItemInfo) v.getTag()).title));
        }
        return titles;
    }

    private static BubbleTextView icon(Launcher l, String title) {
        // A missing title gives index -1, so get throws instead of returning null.
        return (BubbleTextView) Launcher.itemViews(l.mWorkspace).get(titles(l.mWorkspace).indexOf(title));
    }

    private static View content(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String row(Launcher l, ItemInfo item) {
        // Returns "title@container", such as "Web@-100"; the moveToFirst result is not checked, so
        // a missing row makes getString throw.
        Cursor c = l.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "_id=?", new String[] {"" + item.id}, null);
        c.moveToFirst();
        String row = c.getString(c.getColumnIndex("title")) + "@" + c.getLong(c.getColumnIndex("container"));
        c.close();
        return row;
    }

    @Test
    public void drawerShowsUnhiddenAppsAndItsFoldersAndHiddenAreListed() {
        // Beta is hidden through the JSON preference before the launcher starts; Gamma is
        // installed too, but is only placed in the drawer folder below.
        SettingData.setString(RuntimeEnvironment.getApplication(), "pref_hide_apps_json",
                "[\"" + Start.installApp("Beta").flattenToString() + "\"]");
        ComponentName gamma = Start.installApp("Gamma");
        Launcher l = start("Alpha", "Delta");
        FolderInfo folder = new FolderInfo();
        folder.title = "Games";
        LauncherModel.addItemToDatabase(l, folder, -200, 0, 0, 0);
        // The folder is registered in the shared folder map as well as in the database.
        LauncherModel.sAppsFolders.put(folder.id, folder);
        l.addAppsToFolder(folder, Arrays.asList(gamma), false);

        l.showAllApps(true, true);
        assertEquals(View.VISIBLE, l.mAppsCustomizeTabHost.getVisibility());
        // The folder comes first, then the visible apps; Beta is hidden, and Gamma appears only
        // inside the folder, whose saved row names the folder id as its container.
        assertEquals(Arrays.asList("Games", "Alpha", "Delta"), titles(l.mAppsCustomizeContent));
        ShortcutInfo in = ((FolderInfo) Launcher.itemViews(l.mAppsCustomizeContent).get(0).getTag()).contents.get(0);
        assertEquals("Gamma@" + folder.id, row(l, in));
        l.onBackPressed();
        assertEquals(View.GONE, l.mAppsCustomizeTabHost.getVisibility());

        // The hidden apps screen must list Beta and nothing else.
        ListView hidden = (ListView) content(Robolectric.buildActivity(HideAppsShowActivity.class).setup().get());
        assertEquals(1, hidden.getCount());
        assertEquals("Beta", String.valueOf(hidden.getItemAtPosition(0)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerFolderFromBroadcastKeepsItsOrderAfterRestartAndOpensOverTheDrawer() {
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        for (String app : new String[] {"Mail", "Maps", "Notes"}) {
            apps.add(Start.installApp(app));
        }
        // The first launcher only receives the broadcast; the second start() reads the folder
        // back, so the Mail, Maps, Notes order checked below must have been saved.
        start().sendBroadcast(new Intent(LauncherSetting.ACTION_DRAWER_ADD_FOLDER_EVENT)
                .putExtra("intent_key_title", "Work").putParcelableArrayListExtra("intent_key_apps", apps));
        idle();
        Launcher l = start();
        l.showAllApps(true, true);
        Launcher.itemViews(l.mAppsCustomizeContent).get(0).performClick();
        List<String> shown = new ArrayList<String>();
        for (View v : l.mOpenFolder.getItemsInReadingOrder()) {
            shown.add(((BubbleTextView) v).getText().toString());
        }
        assertEquals(Arrays.asList("Mail", "Maps", "Notes"), shown);
        l.mOpenFolder.getItemsInReadingOrder().get(2).performClick();
        assertEquals(apps.get(2), shadowOf(l).getNextStartedActivity().getComponent());
    }

    @Test
    public void appInstalledAgainWhileRunningShowsOnceInTheDrawer() {
        Launcher l = start("Clock", "Mail");
        l.showAllApps(true, true);
        List<String> before = titles(l.mAppsCustomizeContent);
        // A repeated add for an already listed package must leave the drawer titles unchanged,
        // with no duplicate icon.
        l.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
        idle();
        l.showAllApps(true, true);
        assertEquals(before, titles(l.mAppsCustomizeContent));
    }

    @Test
    public void appDraggedOnSortScreenMovesInTheOpenDrawer() {
        Launcher l = start("A", "B", "C");
        l.showAllApps(true, true);
        l.sendBroadcast(new Intent("com.welrovan.os14.launcher.customSort"));
        idle();
        // The customSort broadcast starts the sort screen for a result, and that screen is built
        // from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(l).getNextStartedActivityForResult();
        Activity sort = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, started.intent).setup().get();
        ViewGroup grid = (ViewGroup) content(sort);
        for (int i = 0; i < 2; i++) {
            // i * 2 picks child 0 for the down event and child 2 for the up event, 5 pixels inside
            // each, so A is dragged onto C's place. Passing the result code back then reorders the
            // open drawer to B, C, A.
            View at = grid.getChildAt(i * 2);
            MotionEvent ev = MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                    at.getLeft() + 5, at.getTop() + 5, 0);
            grid.dispatchTouchEvent(ev);
        }
        shadowOf(l).receiveResult(started.intent, shadowOf(sort).getResultCode(), null);
        assertEquals(Arrays.asList("B", "C", "A"), titles(l.mAppsCustomizeContent));
    }

    @Test
    public void positioningTurnsToAppsPage() {
        List<ComponentName> apps = new ArrayList<ComponentName>();
        // Installs App 10 through App 31, which is 22 apps. apps.get(21) is App 31, which the test
        // expects on page 1, so the first page holds fewer than 22 icons; App 31's icon is also
        // expected at alpha 0.2.
        for (int i = 10; i < 32; i++) {
            apps.add(Start.installApp("App " + i));
        }
        Launcher l = start();
        l.positioningApp(apps.get(21).toString(), false, null);
        assertEquals(1, l.mWorkspace.getCurrentPage());
        assertEquals(0.2f, icon(l, "App 31").getAlpha(), 0);
        // Passing the component instead of the string moves back to page 0.
        l.positioningApp("", true, apps.get(0));
        assertEquals(0, l.mWorkspace.getCurrentPage());
    }

    @Test
    public void sendToFullDesktopSavesIconOnNewPage() {
        // Twenty apps fill the desktop, so the Web shortcut lands on a newly added second page;
        // its icon's grandparent is that page, and its row is saved with container -100.
        for (int i = 10; i < 30; i++) {
            Start.installApp("App " + i);
        }
        Launcher l = start();
        InstallShortcutReceiver.sendToDeskTop(l, new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Web")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW)));
        assertEquals(2, l.mWorkspace.getChildCount());
        assertEquals(l.mWorkspace.getChildAt(1), icon(l, "Web").getParent().getParent());
        assertEquals("Web@-100", row(l, (ItemInfo) icon(l, "Web").getTag()));
    }

    @Test
    public void editedIconShowsAndKeepsNewTitle() {
        Launcher l = start("Mail");
        ItemInfo mail = (ItemInfo) icon(l, "Mail").getTag();
        // The extras name the item by id and carry the new title, which must reach both the icon
        // and its saved row.
        l.refreshBubbleTextView(new Intent().putExtra("extra_item_id", mail.id).putExtra("extra_item_title", "Post"));
        assertEquals("Post", icon(l, "Post").getText().toString());
        assertEquals("Post@-100", row(l, mail));
    }

    @Test
    public void postedNotificationCountsOnAppIconAndPhoneShowsItsSource() {
        ComponentName mail = Start.installApp("Mail");
        Launcher l = start("Phone");
        // The phone icon's count comes from notifications of the package that the missed-call
        // preference names, here "telecom", not from the phone package itself.
        SettingData.setString(l, "pref_dock_default_phone_com", "com.example.phone/com.example.phone.Main");
        SettingData.setString(l, "pref_more_missed_call_count_string", "telecom");
        BadgeNotificationListener listener = Robolectric.buildService(BadgeNotificationListener.class).create().get();
        shadowOf(listener).addActiveNotification("telecom", 1, new Notification());
        shadowOf(listener).addActiveNotification(mail.getPackageName(), 2, new Notification());
        // Only the Mail notification is posted, so Mail counts 1 and Phone 0; onListenerConnected
        // then counts the active notifications, which gives Phone its 1.
        listener.onNotificationPosted(listener.getActiveNotifications()[1]);
        idle();
        assertEquals(1, icon(l, "Mail").mBadgeCount);
        assertEquals(0, icon(l, "Phone").mBadgeCount);
        listener.onListenerConnected();
        idle();
        assertEquals(1, icon(l, "Phone").mBadgeCount);
        // Resets the static name so that later tests start without it.
        Launcher.phone_icon_name = null;
    }
}
