/*
 * Tests Launcher startup and desktop interaction under Robolectric. Apps are installed with
 * Start.installApp before the activity starts. The desktop is read in two ways that produce the
 * same "title@screen:cellX,cellY" strings: shown() builds them from the item views that views()
 * collects page by page, and rows() builds them from the Favorites provider. This lets each test
 * assert that the saved layout and the displayed layout agree. moveRow edits provider rows
 * directly between two launcher starts, so the second start has to load them exactly as saved.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Both launchers in a test read through this resolver, so rows written during the first start
     * are visible to the second.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Launcher start() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** The item views of the desktop, page by page. */
    private static List<View> views(Launcher launcher) {
        List<View> views = new ArrayList<View>();
        for (int p = 0; p < launcher.mWorkspace.getChildCount(); p++) {
            ViewGroup items = ((CellLayout) launcher.mWorkspace.getChildAt(p)).getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                views.add(items.getChildAt(i));
            }
        }
        return views;
    }

    private static View icon(Launcher launcher, String title) {
        for (View v : views(launcher)) {
            // contentEquals is used because getText returns a CharSequence, which may not be a
            // String.
            if (v instanceof BubbleTextView && title.contentEquals(((BubbleTextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** "title@screen:cellX,cellY" of each view on the desktop. */
    private static Set<String> shown(Launcher launcher) {
        Set<String> shown = new TreeSet<String>();
        for (View v : views(launcher)) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            // A view's parent is the page's shortcut container, and its parent is the CellLayout
            // page. The page index is turned into a screen id so the string matches the provider's
            // screen column.
            long screen = launcher.mWorkspace.getScreenIdForPageIndex(
                    launcher.mWorkspace.indexOfChild((View) v.getParent().getParent()));
            // The TreeSet sorts the strings, so comparing them with the rows ignores the order in
            // which views were found.
            shown.add(((ItemInfo) v.getTag()).title + "@" + screen + ":" + lp.cellX + "," + lp.cellY);
        }
        return shown;
    }

    /** The same for each desktop row, in page and reading order. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        // The container filter keeps folder contents out; sorting by screen, cellY and cellX gives
        // page and reading order.
        Cursor c = resolver.query(Favorites.CONTENT_URI, new String[] {"title", "screen", "cellX", "cellY"},
                "container=-100", null, "screen, cellY, cellX");
        while (c.moveToNext()) {
            rows.add(c.getString(0) + "@" + c.getLong(1) + ":" + c.getInt(2) + "," + c.getInt(3));
        }
        c.close();
        return rows;
    }

    private void moveRow(long id, long container, long screen, int cellX) {
        ContentValues values = new ContentValues();
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screen);
        values.put(Favorites.CELLX, cellX);
        // cellY is always 3. In the folder case, cellX 0 and 1 are expected to give the order of
        // the folder contents.
        values.put(Favorites.CELLY, 3);
        // The update goes straight to the provider by _id, so only a later start sees the change.
        resolver.update(Favorites.CONTENT_URI, values, "_id=?", new String[] {String.valueOf(id)});
    }

    @Test
    public void firstStartSavesAppsOnDistinctCellsAndLaterStartsShowTheRowsAsSaved() {
        // Installing from V down to A means the name-order check below proves sorting, not install
        // order.
        for (char c = 'V'; c >= 'A'; c--) {
            Start.installApp("App " + c);
        }
        Launcher first = start();

        // One row per app, in name order, 20 to a page, each on a cell of its own, shown there.
        List<String> rows = rows();
        Set<String> cells = new HashSet<String>();
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(rows.get(i).startsWith("App " + (char) ('A' + i) + "@"));
            // substring(6) drops "App X@" and keeps "screen:cellX,cellY", so the set counts
            // distinct cells across screens.
            cells.add(rows.get(i).substring(6));
        }
        assertEquals(22, cells.size());
        assertEquals(new TreeSet<String>(rows), shown(first));

        // Rows moved and put in a folder: the next start shows them so, and adds no rows.
        ShortcutInfo u = (ShortcutInfo) icon(first, "App U").getTag();
        ShortcutInfo v = (ShortcutInfo) icon(first, "App V").getTag();
        ShortcutInfo a = (ShortcutInfo) icon(first, "App A").getTag();
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        // The folder is saved on U's screen at cell 3,4; the moves below use folder.id as the
        // container.
        LauncherModel.addItemToDatabase(first, folder, Favorites.CONTAINER_DESKTOP, u.screenId, 3, 4);
        moveRow(v.id, folder.id, 0, 1);
        moveRow(u.id, folder.id, 0, 0);
        moveRow(a.id, Favorites.CONTAINER_DESKTOP, u.screenId, 2);

        Launcher second = start();
        // 22 rows, minus U and V (now inside the folder and filtered out), plus the folder row,
        // leaves 21.
        assertEquals(21, rows().size());
        assertEquals(new TreeSet<String>(rows()), shown(second));
        FolderInfo shownFolder = second.mWorkspace.getFolderIconForId(folder.id).getFolderInfo();
        // The folder lists U before V, following their cellX of 0 and 1.
        assertEquals(Arrays.asList(u.intent.getComponent(), v.intent.getComponent()), Arrays.asList(
                shownFolder.contents.get(0).intent.getComponent(), shownFolder.contents.get(1).intent.getComponent()));
    }

    @Test
    public void aSidewaysSwipeTurnsThePageWithinTheFirstAndLast() {
        // 21 apps are more than one page holds, so the desktop has a second page to turn to.
        for (int i = 0; i < 21; i++) {
            Start.installApp("App " + i);
        }
        Workspace workspace = start().mWorkspace;
        swipe(workspace, 300, 20);
        assertEquals(1, workspace.getCurrentPage());
        // After the turn the page is scrolled by exactly one workspace width.
        assertEquals(workspace.getWidth(), workspace.getScrollX());
        swipe(workspace, 300, 20);
        // A second left swipe on the last page leaves it there.
        assertEquals(1, workspace.getCurrentPage());
        swipe(workspace, 20, 300);
        assertEquals(0, workspace.getCurrentPage());
    }

    private static void swipe(View view, float fromX, float toX) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {fromX, toX, toX};
        for (int i = 0; i < 3; i++) {
            // Each event is 1 ms after the previous one at y 200; MOVE and UP share the target x,
            // so the gesture ends where it moved to.
            MotionEvent ev = MotionEvent.obtain(0, i, actions[i], xs[i], 200, 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    @Test
    public void tappingAnIconStartsItsAppAndAMissingAppGivesAToast() {
        ComponentName maps = Start.installApp("Maps");
        ComponentName mail = Start.installApp("Mail");
        Launcher launcher = start();

        icon(launcher, "Maps").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(maps, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));

        // With activity checking on, starting an intent that nothing resolves throws instead of
        // being recorded, which is what sends the launcher down its error path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(launcher.getPackageManager()).removePackage(mail.getPackageName());
        icon(launcher, "Mail").performClick();
        // Nothing is recorded as started, and the not-found string appears as a toast.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.launcher_activity_not_found), ShadowToast.getTextOfLatestToast());
    }
}
