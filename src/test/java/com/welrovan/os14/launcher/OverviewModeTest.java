/*
 * Tests the launcher's overview edit mode under Robolectric. editMode() starts the launcher with a
 * given number of apps and enters the mode the way a user does: a long press on the desktop, then
 * a tap on DIY, then a wait for the edit panel to appear. Tests click panel buttons and check the
 * result through cells(), which reads desktop rows from the provider and also asserts that the
 * first page's views show them at the same cells. Several buttons act only after
 * SCALE_ANIMATION_DELAYED, so tests advance the looper by that amount before looking for started
 * activities or dialogs.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverviewModeTest {

    private static Launcher start(int apps) {
        for (int i = 0; i < apps; i++) {
            // Apps are named "App A", "App B" and so on in install order, which the cell strings
            // below rely on.
            Start.installApp("App " + (char) ('A' + i));
        }
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** Starts the launcher, long-presses an empty spot of the desktop, taps DIY desktop and waits for the edit panel. */
    private static Launcher editMode(int apps) {
        Launcher l = start(apps);
        long now = SystemClock.uptimeMillis();
        // Only a DOWN event is sent at x 5, 5 px above the bottom edge; with no UP, the press is
        // still held while the looper advances 1000 ms, long enough for the long press to fire.
        l.mWorkspace.dispatchTouchEvent(MotionEvent.obtain(now, now, 0, 5, l.mWorkspace.getHeight() - 5, 0));
        idle(1000);
        click(l, R.id.overview_diy);
        // Right after the tap the panel is still hidden; it appears only once the delay has
        // passed.
        assertEquals(View.GONE, l.mOverviewEditPanel.getVisibility());
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        assertEquals(View.VISIBLE, l.mOverviewEditPanel.getVisibility());
        return l;
    }

    private static void click(Launcher l, int id) {
        l.findViewById(id).performClick();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ViewGroup page(Launcher l) {
        return ((CellLayout) l.mWorkspace.getChildAt(0)).getShortcutsAndWidgets();
    }

    /** "title:cellX,cellY" of the desktop rows; the icons show at the same cells. */
    private static String cells(Launcher l) {
        Cursor c = l.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"title||':'||cellX||','||cellY"}, "container=-100", null, "cellY, cellX");
        String saved = "";
        while (c.moveToNext()) {
            saved += c.getString(0) + " ";
        }
        c.close();
        String shown = "";
        // Only page 0 is compared, so this holds only while every desktop row is on the first
        // page.
        for (View v : ((CellLayout) l.mWorkspace.getChildAt(0)).getAllChildInReadingOrder()) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            shown += ((ItemInfo) v.getTag()).title + ":" + lp.cellX + "," + lp.cellY + " ";
        }
        // Every call also asserts that the saved and shown layouts match; both strings end in a
        // space, so they are trimmed only on return.
        assertEquals(saved, shown);
        return saved.trim();
    }

    /** Title, message or content, or buttons of the latest MaterialDialog. */
    private static View dialogView(int index) {
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's content view has one child whose children run title, body, buttons in that
        // order.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void alignPacksBottomRightThenTopLeftAndSavesTheCells() {
        Launcher l = editMode(3);
        click(l, R.id.overview_align);
        // The first press moves the three icons to columns 1 to 3 of row 4; the second press moves
        // them to columns 0 to 2 of row 0.
        assertEquals("App A:1,4 App B:2,4 App C:3,4", cells(l));
        click(l, R.id.overview_align);
        assertEquals("App A:0,0 App B:1,0 App C:2,0", cells(l));
    }

    @Test
    public void alignOnAFullPageSaysOutOfSpaceAndMovesNothing() {
        // With 20 apps the page is full. overviewModeWithAddEdit enters the mode directly, without
        // the long press or the delay.
        Launcher l = start(20);
        l.overviewModeWithAddEdit();
        String before = cells(l);
        click(l, R.id.overview_align);
        assertEquals(l.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertEquals(before, cells(l));
        // The test also expects leftUp[0] to be true after the failed align.
        assertTrue(l.leftUp[0]);
    }

    @Test
    public void twoPickedAppsMakeOneSavedFolderAndOnePickMakesNone() {
        Launcher l = editMode(3);
        // In edit mode a tap picks the icon instead of starting it; with only one pick, creating a
        // folder leaves all 3 icons.
        page(l).getChildAt(1).performClick();
        click(l, R.id.overview_create_folder);
        assertEquals(3, page(l).getChildCount());
        page(l).getChildAt(2).performClick();
        click(l, R.id.overview_create_folder);
        assertNull(shadowOf(l).getNextStartedActivity());
        // After a second pick the two icons become one folder, leaving App A and the folder.
        assertEquals(2, page(l).getChildCount());
        FolderIcon icon = (FolderIcon) page(l).getChildAt(1);
        // The folder sits at cellX 1, the cell of the first picked icon.
        assertEquals(1, ((CellLayout.LayoutParams) icon.getLayoutParams()).cellX);
        assertEquals(2, icon.getFolderInfo().contents.size());
        Cursor rows = l.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "container=?", new String[] {"" + icon.getFolderInfo().id}, null);
        // Both folder items are saved with the folder's id as their container.
        assertEquals(2, rows.getCount());

        // Back leaves edit mode and drops the picks: a tap starts the app again.
        page(l).getChildAt(0).performClick();
        l.onBackPressed();
        assertEquals(View.GONE, l.mOverviewEditPanel.getVisibility());
        page(l).getChildAt(0).performClick();
        assertEquals("com.example.appa", shadowOf(l).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tipsShowAndWallpaperWidgetsAndSettingsStartTheirScreensAfterTheDelay() {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.providerInfo = new ActivityInfo();
        clock.providerInfo.nonLocalizedLabel = "Clock";
        clock.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        // The fake provider has only a label, a component and an empty ApplicationInfo, enough for
        // the widget list to show "Clock".
        clock.provider = new android.content.ComponentName("com.example.clock", "com.example.clock.Widget");
        Launcher l = editMode(1);
        click(l, R.id.overview_tips);
        assertEquals(l.getString(R.string.overview_tips_title), ((TextView) dialogView(0)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The provider is registered after the tips dialog is closed and before the widgets button
        // is tapped.
        shadowOf(AppWidgetManager.getInstance(l.getApplicationContext())).addInstalledProvider(clock);

        click(l, R.id.overview_edit_wallpaper);
        // Nothing starts at the moment of the tap; the chooser appears only after the delay,
        // carrying a set-wallpaper intent.
        assertNull(shadowOf(l).getNextStartedActivity());
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        Intent chooser = shadowOf(l).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SET_WALLPAPER, chooser.getAction());

        click(l, R.id.overview_edit_widgets);
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        // Child 1 of the widgets dialog is its list; choosing the first row closes the dialog and
        // starts the bind request.
        ListView list = (ListView) dialogView(1);
        assertEquals("Clock", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, shadowOf(l).getNextStartedActivity().getAction());

        // Two taps within the delay open one screen; edit modes 2-4 open the system's settings.
        click(l, R.id.overview_edit_settings);
        click(l, R.id.overview_edit_settings);
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        assertEquals(LauncherSetting.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        // The second null confirms that only one settings screen was started.
        assertNull(shadowOf(l).getNextStartedActivity());
        // The edit mode is set directly to 3, one of the modes that open the system settings.
        l.mCurOverviewEditMode = 3;
        click(l, R.id.overview_edit_settings);
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(l).getNextStartedActivity().getAction());
    }
}
