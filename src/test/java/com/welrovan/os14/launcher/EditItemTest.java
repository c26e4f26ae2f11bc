/*
 * Edits a workspace icon's image. longPressIcon installs one app, launches the launcher and
 * long-presses its first icon; tap then picks a row in the icon-source dialog or in whichever
 * dialog is newest. Results are fed straight into onActivityResult, with -1 as RESULT_OK, and
 * checked on the item's customIcon. The last test walks the edit pages' intro dialogs and the
 * flags they store.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditItemTest {

    /**
     * Set by longPressIcon, which each test calls before the other helpers.
     */
    private Launcher l;

    private ShortcutInfo longPressIcon() {
        Start.installApp("Mail");
        l = Robolectric.buildActivity(Launcher.class).setup().get();
        Launcher.itemViews(l.mWorkspace).get(0).performLongClick();
        return l.mEditItemInfo.mInfo;
    }

    private ListView tap(boolean sources, int row) {
        if (sources) {
            l.mEditItemInfo.showIconSourceDialog();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = (ListView) d.findViewById(android.R.id.list);
        // Only the position matters here; the view is null and the id is 0.
        list.performItemClick(null, row, 0);
        assertFalse(d.isShowing());
        return list;
    }

    private IntentForResult started() {
        // Null means nothing was started, which the tests use to show that a row launched nothing.
        return shadowOf(l).getNextStartedActivityForResult();
    }

    @Test
    public void galleryImageBecomesTheIconSquareOrFittedAndDefaultRestores() throws Exception {
        ShortcutInfo item = longPressIcon();
        File file = new File(l.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        Intent image = new Intent().setData(Uri.fromFile(file));

        tap(true, 2);
        assertEquals(Intent.ACTION_CHOOSER, started().intent.getAction());
        l.onActivityResult(14, -1, image);
        assertEquals(Color.RED, item.customIcon.getPixel(0, 0));
        // A fresh launcher still finds a custom icon on its first item, so the choice was saved
        // and not only kept in memory.
        Workspace again = Robolectric.buildActivity(Launcher.class).setup().get().mWorkspace;
        assertNotNull(((ShortcutInfo) Launcher.itemViews(again).get(0).getTag()).customIcon);

        tap(true, 1);
        assertEquals(14, started().requestCode);
        l.onActivityResult(14, -1, image);
        // Through row 1 the 20 by 10 image is fitted with empty space: pixel 20, 20 is red while
        // 20, 0 at the top edge is transparent.
        assertEquals(Color.RED, item.customIcon.getPixel(20, 20));
        assertEquals(0, item.customIcon.getPixel(20, 0));

        Bitmap before = item.customIcon;
        // An unreadable file leaves the icon as it was, and row 7 starts nothing.
        l.onActivityResult(14, -1, new Intent().setData(Uri.parse("file:///none")));
        tap(true, 7);
        assertNull(started());
        assertSame(before, item.customIcon);

        tap(true, 0);
        assertNull(item.customIcon);
    }

    @Test
    public void themeRowListsThemesAndItsIconOrTheDefaultBecomesTheIcon() {
        ComponentName theme = Start.installApp("Icons");
        ShortcutInfo item = longPressIcon();
        // The theme app counts as a theme once it answers THEME_ACTION, which is added after the
        // launcher is up.
        shadowOf(l.getPackageManager()).addIntentFilterForActivity(theme, new IntentFilter(KKStoreTabHostActivity.THEME_ACTION));

        tap(true, 4);
        // The theme list holds the default row plus one theme; row 1 asks that theme for an icon
        // with request 16 and its package name.
        assertEquals(2, tap(false, 1).getCount());
        IntentForResult select = started();
        assertEquals("16 com.example.icons", select.requestCode + " " + select.intent.getStringExtra("package_name"));
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The returned bitmap is used as it is, not copied.
        l.onActivityResult(16, -1, new Intent().putExtra("icon", icon));
        assertSame(icon, item.customIcon);

        tap(true, 4);
        tap(false, 0);
        assertNull(item.customIcon);
        assertNull(started());
    }

    @Test
    public void eachIntroShowsUntilItsButtonIsPressed() {
        longPressIcon();
        l.setOverviewMode(Launcher.OVERVIEW_MODE_ADD_EDIT);
        EditModePagedView pages = (EditModePagedView) l.findViewById(R.id.overview_edit_pages);
        // Pages 1 and 2 each show their intro on every visit until its button is pressed.
        for (int page = 1; page <= 2; page++) {
            pages.snapToPage(page);
            Dialog intro = ShadowDialog.getLatestDialog();
            pages.snapToPage(0);
            pages.snapToPage(page);
            assertNotSame(intro, ShadowDialog.getLatestDialog());
            intro = ShadowDialog.getLatestDialog();
            intro.findViewById(android.R.id.button1).performClick();
            assertFalse(intro.isShowing());
            // Pressing the intro's button stores a flag, after which returning to the page shows
            // no new dialog.
            assertTrue(PreferenceManager.getDefaultSharedPreferences(l).getBoolean(page == 1
                    ? "KEY_EVER_INTRO_GAMEBOOST_FOLDER" : "KEY_EVER_INTRO_SUPER_FOLDER", false));
            pages.snapToPage(0);
            pages.snapToPage(page);
            assertSame(intro, ShadowDialog.getLatestDialog());
        }
    }
}
