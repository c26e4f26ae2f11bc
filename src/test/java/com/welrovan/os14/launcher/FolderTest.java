/*
 * Drives a desktop folder end to end: three apps are installed, a folder holding two of them is
 * written to the launcher database, and a fresh Launcher loads that folder and opens it on a tap.
 * Every test calls open() first, which sets the launcher and folder fields that the helpers read.
 * The checks compare the folder's visible cells with its saved rows. They also cover the intents,
 * dialogs and preferences that the add button, the menu and the colour button produce.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.os14.ad.billing.PrimeManager;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.SimpleSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    /**
     * Field initializers run before each test body, so the apps exist before open() builds a
     * launcher; Beta stays outside the folder until the add test returns it.
     */
    private final ComponentName gamma = Start.installApp("Gamma"), alpha = Start.installApp("Alpha"),
            beta = Start.installApp("Beta");
    private Launcher launcher;
    private Folder folder;

    /** Starts the launcher with the folder "Tools" (Gamma, then Alpha) and taps it open. */
    private void open() {
        // This launcher is used only to write the folder and move items into it; the launcher
        // built below, after the writes, is the one whose workspace the tests drive.
        Launcher first = Robolectric.buildActivity(Launcher.class).setup().get();
        FolderInfo tools = new FolderInfo();
        tools.title = "Tools";
        LauncherModel.addItemToDatabase(first, tools, -100, 1, 3, 4);
        for (ItemInfo item : new ArrayList<ItemInfo>(LauncherModel.sBgWorkspaceItems)) {
            // The list index becomes the item's position: Gamma gives 0 and Alpha gives 1, while
            // any other title gives -1 and is skipped, so the folder starts out of alphabetical
            // order for the sort test.
            int cell = Arrays.asList("Gamma", "Alpha").indexOf(String.valueOf(item.title));
            if (cell >= 0) {
                LauncherModel.addOrMoveItemInDatabase(first, item, tools.id, 0, cell, 0);
            }
        }
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.mWorkspace.getFolderIconForId(tools.id).performClick();
        folder = launcher.mOpenFolder;
    }

    /** The titles shown by cell, then those saved by cell. */
    private String shownAndSaved() {
        // Each title goes to index cellY * COLUMNS + cellX, so the array reads row by row whatever
        // the child order; an item at cellX 1, cellY 0 lands at index 1. Sizing the array by child
        // count assumes the cells are packed from 0 with no gaps.
        ViewGroup views = folder.mContent.getShortcutsAndWidgets();
        String[] titles = new String[views.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) views.getChildAt(i).getLayoutParams();
            titles[lp.cellY * Folder.COLUMNS + lp.cellX] = ((TextView) views.getChildAt(i)).getText().toString();
        }
        String all = Arrays.toString(titles);
        // Ordering by cellY then cellX matches the shown order, so an unchanged folder gives
        // "[Gamma, Alpha] Gamma Alpha".
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"title"}, "container=?", new String[] {"" + folder.mInfo.id}, "cellY, cellX");
        while (c.moveToNext()) {
            all += " " + c.getString(0);
        }
        c.close();
        return all;
    }

    /**
     * Calls the spinner's item handler with id as both position and id; the tests use 1 to sort, 2
     * to toggle the cover and 3 to pick a colour.
     */
    private void menu(int id) {
        ((SimpleSpinner) launcher.mOpenFolder.findViewById(R.id.folder_menu)).onItemClick(null, null, id, id);
    }

    @Test
    public void tapOpensItsAppsInReadingOrderAndBackCloses() {
        open();
        assertEquals("Tools", ((TextView) folder.findViewById(R.id.folder_name)).getText().toString());
        assertEquals("[Gamma, Alpha] Gamma Alpha", shownAndSaved());
        folder.getItemsInReadingOrder().get(1).performClick();
        assertEquals(alpha, shadowOf(launcher).getNextStartedActivity().getComponent());
        launcher.onBackPressed();
        assertNull(launcher.mOpenFolder);
    }

    @Test
    public void addAppsIsGatedAndItsResultIsSaved() {
        open();
        View add = folder.findViewById(R.id.folder_add);
        // Neither click may start the chooser; with the purchase flag off and the desktop locked,
        // the lock dialog shows instead.
        PrimeManager.setPurchasedForTest(true);
        add.performClick();
        PrimeManager.setPurchasedForTest(false);
        SettingData.getPrefs(launcher).edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        add.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && launcher.isAlreadyOpenLockDialog);

        // Confirming the dialog and draining the main looper clears the lock flag, so the next
        // click reaches the chooser, which is handed the folder's apps in folder order.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isAlreadyOpenLockDialog);
        add.performClick();
        Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(gamma, alpha), request.getParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS));
        // Returning Beta and Alpha drops Gamma and adds Beta; the view and the saved rows both
        // come out as Alpha then Beta, not in the returned order.
        shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                ABCChoseAppsActivity.EXTRA_APPS, new ArrayList<ComponentName>(Arrays.asList(beta, alpha))));
        assertEquals("[Alpha, Beta] Alpha Beta", shownAndSaved());
    }

    @Test
    public void sortOrdersByNameOnceAndCoverToggles() {
        open();
        // Sorting twice still leaves the folder id in the sort set exactly once.
        menu(1);
        menu(1);
        assertEquals(Collections.singleton("" + folder.mInfo.id), SettingData.getFolderSortSet(launcher));
        assertEquals("[Alpha, Gamma] Alpha Gamma", shownAndSaved());

        menu(2);
        // The cover key wraps the id as ":id;"; repeating the action on the reopened folder
        // empties the key and sets isMakefolder back to true.
        assertEquals(":" + folder.mInfo.id + ";", SettingData.getFolderMakeCoverKey(launcher));
        assertFalse(folder.mInfo.isMakefolder);
        launcher.closeFolder();
        assertEquals(1, folder.mFolderIcon.mPreviewStyle);
        folder.mFolderIcon.performClick();
        menu(2);
        assertEquals("", SettingData.getFolderMakeCoverKey(launcher));
        assertTrue(folder.mInfo.isMakefolder);
    }

    @Test
    public void pickedColourSetsBothColoursButTheStoredOneNothing() {
        open();
        folder.findViewById(R.id.folder_color).performClick();
        // Tapping the first swatch must write no preference at all.
        swatch(0).performClick();
        assertTrue(SettingData.getPrefs(launcher).getAll().isEmpty());

        menu(3);
        // The second swatch's own background colour becomes both the folder and the preview
        // background colour.
        swatch(1).performClick();
        int colour = ((ColorDrawable) swatch(1).getBackground()).getColor();
        assertEquals(colour, SettingData.getFolderBackgroundColor(launcher));
        assertEquals(colour, SettingData.getFolderPreviewBackgroundColor(launcher));
    }

    private static View swatch(int index) {
        ViewGroup custom = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        return ((ViewGroup) custom.getChildAt(0)).getChildAt(index);
    }
}
