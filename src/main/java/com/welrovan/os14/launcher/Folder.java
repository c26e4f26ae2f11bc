/*
 * Builds and maintains the open folder view for one FolderInfo. fromXml inflates the layout, wires
 * the add, colour and menu controls, and registers the folder as a listener on the FolderInfo, so
 * every contents change runs onItemsChanged; close() undoes that registration. onItemsChanged
 * orders the items, saves moved cells in one batch, and rebuilds the CellLayout grid. The static
 * placeInOrder and the two-argument updateItemLocationsInDatabaseBatch need only a FolderInfo, not
 * a Folder.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.SimpleDropDownAdapter;
import com.welrovan.os14.launcher.widget.SimpleDropDownAdapter.DropDownItem;
import com.welrovan.os14.launcher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An open folder over the desktop: its title, the add, colour and menu buttons, and its apps on a
 * grid in reading order (by name once the folder is sorted). A tap on an app starts it.
 */
public class Folder extends LinearLayout implements FolderInfo.FolderListener {

    public interface UpdateAppLibraryFolderListener {
        void updateAppLibraryFolder(ArrayList<View> items);
    }

    /**
     * Both the grid width and the cell arithmetic in placeInOrder depend on this value. With 4,
     * item 5 sits at column 1, row 1.
     */
    static final int COLUMNS = 4;

    Launcher mLauncher;
    FolderInfo mInfo;
    FolderIcon mFolderIcon;
    CellLayout mContent;
    boolean mItemsInvalidated;
    boolean isOSAppLibraryFolder;
    UpdateAppLibraryFolderListener updateAppLibraryFolderListener;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Folder fromXml(final Launcher launcher, FolderIcon icon) {
        final Folder folder = (Folder) launcher.getLayoutInflater().inflate(R.layout.folder, launcher.mDragLayer, false);
        folder.mLauncher = launcher;
        folder.mFolderIcon = icon;
        folder.mInfo = icon.getFolderInfo();
        folder.setBackgroundColor(SettingData.getFolderBackgroundColor(launcher));
        ((TextView) folder.findViewById(R.id.folder_name)).setText(folder.mInfo.title);
        folder.findViewById(R.id.folder_add).setOnClickListener(new FolderAddClickListener(folder));
        folder.findViewById(R.id.folder_color).setOnClickListener(new FolderColorClickListener(folder));
        ArrayList<DropDownItem> items = new ArrayList<DropDownItem>();
        items.add(new DropDownItem(0, launcher.getText(R.string.folder_menu_add)));
        items.add(new DropDownItem(1, launcher.getText(R.string.folder_menu_sort)));
        // The third menu item overrides toString, so its label is computed on each call and
        // follows mInfo.isMakefolder: true offers make cover, false offers cancel cover.
        items.add(new DropDownItem(2, null) {
            @Override
            public String toString() {
                return launcher.getString(folder.mInfo.isMakefolder
                        ? R.string.folder_menu_make_cover : R.string.folder_menu_cancel_cover);
            }
        });
        items.add(new DropDownItem(3, launcher.getText(R.string.folder_menu_color)));
        SimpleSpinner menu = (SimpleSpinner) folder.findViewById(R.id.folder_menu);
        menu.setAdapter(new SimpleDropDownAdapter(launcher, items));
        menu.setOnDropDownListener(new FolderDropDownListener(folder));
        // Registered before the first layout. close() is the matching removeListener, and until it
        // runs the FolderInfo keeps this view reachable.
        folder.mInfo.addListener(folder);
        // Builds the initial grid, because no contents change has happened yet to trigger it.
        folder.onItemsChanged();
        return folder;
    }

    /** Lays the apps out again on a grid just big enough, saving the cells that changed. */
    @Override
    public void onItemsChanged() {
        // placeInReadingOrder sorts mInfo.contents itself, so the new order stays in the
        // FolderInfo.
        placeInReadingOrder(mInfo.contents);
        // Saving runs after ordering, so the written cells match the order just set.
        updateItemLocationsInDatabaseBatch();
        removeView(mContent);
        // Rows round up: 9 items give (9 + 3) / 4 = 3 rows, 8 items give 2, and an empty folder
        // still gets 1.
        int rows = Math.max(1, (mInfo.contents.size() + COLUMNS - 1) / COLUMNS);
        mContent = new CellLayout(getContext(), COLUMNS, rows);
        for (int i = 0; i < mInfo.contents.size(); i++) {
            // Views go in reading order, column i % 4 and row i / 4, whatever the folder's
            // container.
            mContent.addViewToCellLayout(mLauncher.createShortcut(mInfo.contents.get(i)),
                    new CellLayout.LayoutParams(i % COLUMNS, i / COLUMNS, 1, 1));
        }
        // Each row gets twice the icon size in height, so 3 rows with 96 px icons take 576 px.
        addView(mContent, LayoutParams.MATCH_PARENT, rows * 2 * Launcher.getDeviceProfile().iconSizePx);
    }

    /** Sorts the items by name if the folder is in the sort set, then gives them cells in their order. */
    void placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        // The set holds folder ids as strings, so id 12 matches only "12".
        if (SettingData.getFolderSortSet(mLauncher).contains("" + mInfo.id)) {
            // The sort is in place and runs before placeInOrder, so cells follow the sorted order.
            Collections.sort(items, LauncherModel.getAppNameComparator());
        }
        placeInOrder(mInfo);
    }

    /**
     * Gives the folder's items cells in their order, marking those that moved: reading order, but in a
     * drawer folder app i at cellX = i / COLUMNS and cellY = i % COLUMNS, as LauncherActionReceiver saves them.
     */
    static void placeInOrder(FolderInfo info) {
        boolean drawer = info.container == LauncherSettings.Favorites.CONTAINER_APPS_FOLDER;
        for (int i = 0; i < info.contents.size(); i++) {
            ShortcutInfo item = info.contents.get(i);
            // Example with 4 columns: item 6 gets cellX 2, cellY 1 in reading order, but cellX 1,
            // cellY 2 in a drawer folder.
            int cellX = drawer ? i / COLUMNS : i % COLUMNS, cellY = drawer ? i % COLUMNS : i / COLUMNS;
            // Only items whose cell changed are flagged, so the batch save skips unchanged rows.
            if (item.cellX != cellX || item.cellY != cellY) {
                item.cellX = cellX;
                item.cellY = cellY;
                item.requiresDbUpdate = true;
            }
        }
    }

    void updateItemLocationsInDatabaseBatch() {
        updateItemLocationsInDatabaseBatch(mLauncher, mInfo);
    }

    /** Saves the cells of the folder's items that moved. */
    static void updateItemLocationsInDatabaseBatch(Context context, FolderInfo info) {
        for (ShortcutInfo item : info.contents) {
            if (item.requiresDbUpdate) {
                // The flag is cleared before saving, so a save that throws is not retried by the
                // next batch.
                item.requiresDbUpdate = false;
                LauncherModel.updateItemInDatabase(context, item);
            }
        }
    }

    ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> views = new ArrayList<View>();
        for (ShortcutInfo item : mInfo.contents) {
            // findViewWithTag returns null when no view carries that item as its tag, so the list
            // can hold nulls. The list follows the order of mInfo.contents.
            views.add(mContent.getShortcutsAndWidgets().findViewWithTag(item));
        }
        return views;
    }

    /** Stops following the folder and redraws its icon, which a menu choice may have changed. */
    void close() {
        // The counterpart of addListener in fromXml; once removed, contents changes no longer
        // rebuild this view.
        mInfo.removeListener(this);
        mFolderIcon.setPreviewBackground(mInfo);
    }
}
