/*
 * Keeps the launcher's items in static lists rebuilt from LauncherProvider and passes copies of
 * them to Callbacks. startLoader reads the launchable activities before the saved rows, because an
 * empty favorites table is filled with a first-run layout built from that app list. The static
 * add, move, update and delete helpers write through the ContentResolver and then adjust the same
 * lists, so every instance and caller shares one state. As a receiver of package additions it
 * extends the app list and binds shortcuts for new apps, but only after startLoader has stored the
 * callbacks.
 */
package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;
import com.welrovan.os14.launcher.LauncherSettings.WorkspaceScreens;

import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher's items in memory, kept in step with LauncherProvider. The load runs on the
 * calling thread and then binds the result through Callbacks.
 */
public class LauncherModel extends BroadcastReceiver {

    /** Default preference holding the system folder's _id (see LauncherProvider.S_SYSTEM_FOLDER_ID). */
    static final String SYSTEM_FOLDER_ID_KEY = "system_folder_id";

    /** What the launcher's views get from a load. */
    public interface Callbacks {
        /** The desktop pages, by workspaceScreens _id, in page order. */
        void bindScreens(ArrayList<Long> orderedScreenIds);

        /** The desktop and hotseat shortcuts and folders. */
        void bindItems(ArrayList<ItemInfo> items);

        /** New shortcuts, unsaved, of the apps just installed. */
        void bindAppsAdded(ArrayList<ItemInfo> added);
    }

    /** Shortcuts and folders on the desktop and hotseat (never widgets or folder contents). */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    /** Every folder, by id. */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();
    /** Folders of the app drawer, by id. */
    static final Map<Long, FolderInfo> sAppsFolders = new HashMap<Long, FolderInfo>();
    /** workspaceScreens _ids in page order. */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<Long>();
    /** Widget providers by package name. */
    static final Map<String, List<AppWidgetProviderInfo>> sWidgetCache =
            new HashMap<String, List<AppWidgetProviderInfo>>();

    public final AllAppsList mBgAllAppsList = new AllAppsList();
    public final IconCache mIconCache;
    private final Context mContext;

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }

    /** Loads the apps and the desktop, then binds the desktop. */
    void startLoader(Callbacks callbacks) {
        // Stored before loading so that onReceive, which ignores broadcasts while this is null,
        // can bind new apps from here on.
        mCallbacks = callbacks;
        loadAllApps();
        loadWorkspace();
        updateWidgetCache();
        // Each callback gets a copy, so later changes to the static lists do not alter what the
        // views hold.
        callbacks.bindScreens(new ArrayList<Long>(sBgWorkspaceScreens));
        callbacks.bindItems(new ArrayList<ItemInfo>(sBgWorkspaceItems));
        // Widgets go through bindItems as a second call, after the shortcuts and folders.
        callbacks.bindItems(new ArrayList<ItemInfo>(sBgAppWidgets));
    }

    /**
     * Rebuilds the app list from every activity that answers MAIN with the LAUNCHER category, then
     * sorts it by title with the collator comparator.
     */
    private void loadAllApps() {
        mBgAllAppsList.data.clear();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : mContext.getPackageManager().queryIntentActivities(main, 0)) {
            // The launcher does not list itself.
            if (!mContext.getPackageName().equals(info.activityInfo.packageName)) {
                // Each entry is built with the shared icon cache.
                mBgAllAppsList.data.add(new AppInfo(info, mIconCache));
            }
        }
        Collections.sort(mBgAllAppsList.data, getAppNameComparator());
    }

    /**
     * Reads both tables into the static lists, clearing them first so a second load does not
     * duplicate entries.
     */
    private void loadWorkspace() {
        ContentResolver cr = mContext.getContentResolver();
        Cursor c = cr.query(Favorites.CONTENT_URI, new String[] {Favorites._ID}, null, null, null);
        // Only the row count matters here; this first query just decides whether the first-run
        // layout must be written.
        boolean empty = c.getCount() == 0;
        c.close();
        if (empty) {
            // Relies on loadAllApps having run, since the default layout is made from
            // mBgAllAppsList.
            loadDefaultWorkspace();
        }

        // Read after the default layout is written, because loadDefaultWorkspace commits the new
        // folder id to this same preference; -1 when none was stored.
        LauncherProvider.S_SYSTEM_FOLDER_ID = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getLong(SYSTEM_FOLDER_ID_KEY, -1);
        sBgWorkspaceItems.clear();
        sBgFolders.clear();
        sAppsFolders.clear();
        sBgWorkspaceScreens.clear();
        sBgAppWidgets.clear();

        // Sorted by rank, so the list index is the page position.
        c = cr.query(WorkspaceScreens.CONTENT_URI, null, null, null, WorkspaceScreens.SCREEN_RANK);
        while (c.moveToNext()) {
            sBgWorkspaceScreens.add(c.getLong(c.getColumnIndexOrThrow(WorkspaceScreens._ID)));
        }
        c.close();

        // Reading order, so that folder contents come in the order they are shown.
        c = cr.query(Favorites.CONTENT_URI, null, null, null, Favorites.CELLY + "," + Favorites.CELLX);
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
            int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
            ItemInfo item;
            if (itemType == Favorites.ITEM_TYPE_APPLICATION || itemType == Favorites.ITEM_TYPE_SHORTCUT) {
                String uri = c.getString(c.getColumnIndexOrThrow(Favorites.INTENT));
                ShortcutInfo shortcut = new ShortcutInfo();
                try {
                    // parseUri throws NullPointerException on a null intent column, hence the
                    // second exception type in the catch.
                    shortcut.intent = Intent.parseUri(uri, 0);
                    byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
                    // A null blob gives no custom icon; undecodable bytes also give null, since
                    // decodeByteArray returns null for them.
                    shortcut.customIcon = icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length);
                } catch (URISyntaxException | NullPointerException e) {
                    // A row without a readable intent is left out.
                    continue;
                }
                item = shortcut;
            } else if (itemType == Favorites.ITEM_TYPE_FOLDER) {
                // Because rows arrive by cell, a folder's contents can come before the folder's
                // own row; findOrMakeFolder returns the object they were already added to, so they
                // are kept.
                item = findOrMakeFolder(id);
            } else if (itemType == Favorites.ITEM_TYPE_APPWIDGET) {
                // Only the widget id is read beyond the common columns below.
                item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID)));
            } else {
                // Rows of any other item type are ignored.
                continue;
            }
            item.id = id;
            // Overwrites the type any constructor set, so the stored value always wins.
            item.itemType = itemType;
            item.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
            item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
            item.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
            item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
            item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
            item.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
            item.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
            addToBgLists(item);
            // A drawer folder is also in sBgFolders through addToBgLists, so it is found by id in
            // both maps.
            if (item.container == Favorites.CONTAINER_APPS_FOLDER && item instanceof FolderInfo) {
                sAppsFolders.put(id, (FolderInfo) item);
            } else if (item.container >= 0 && item instanceof ShortcutInfo) {
                findOrMakeFolder(item.container).add((ShortcutInfo) item);
            }
        }
        c.close();
        // Drawer folders keep app i at cellX = i / COLUMNS, cellY = i % COLUMNS (LauncherActionReceiver).
        for (FolderInfo folder : sAppsFolders.values()) {
            // Sorting by cellX then cellY restores index order: with COLUMNS 4, app 5 sits at
            // (1,1) and app 2 at (0,2), so app 2 comes first.
            Collections.sort(folder.contents, (a, b) -> a.cellX != b.cellX ? a.cellX - b.cellX : a.cellY - b.cellY);
        }
    }

    /** First run: the apps in name order, page after page, saved. */
    private void loadDefaultWorkspace() {
        DeviceProfile grid = LauncherAppState.getInstance().getDeviceProfile();
        int countX = (int) grid.numColumns;
        // Pages hold numColumns times numRows items; a 4 by 5 grid gives 20 per page, and item 23
        // goes to page 1 (screen _id 2), cell 3, which is cellX 3, cellY 0.
        int perPage = countX * (int) grid.numRows;
        ContentResolver cr = mContext.getContentResolver();
        // Marks this load as the one that made the first-run layout.
        mFirstRun = true;
        // The system apps go in one folder, the first item of the first page; the other apps follow.
        FolderInfo system = new FolderInfo();
        system.title = mContext.getString(R.string.system_folder);
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        ArrayList<ShortcutInfo> systemApps = new ArrayList<ShortcutInfo>();
        // Apps come in the sorted order of mBgAllAppsList, so desktop items and folder contents
        // both end up in title order.
        for (AppInfo app : mBgAllAppsList.data) {
            if (isSystemApp(app)) {
                systemApps.add(app.makeShortcut());
            } else {
                items.add(app.makeShortcut());
            }
        }
        if (!systemApps.isEmpty()) {
            // The folder is added only when some app has FLAG_SYSTEM, and it takes index 0, so the
            // other apps shift one cell.
            items.add(0, system);
        }
        for (int i = 0; i < items.size(); i++) {
            int page = i / perPage;
            long screenId = page + 1;
            // A page's screen row is written when its first item is placed, with an explicit _id
            // of page + 1 and rank page; no items means no screen rows.
            if (i % perPage == 0) {
                ContentValues values = new ContentValues();
                values.put(WorkspaceScreens._ID, screenId);
                values.put(WorkspaceScreens.SCREEN_RANK, page);
                cr.insert(WorkspaceScreens.CONTENT_URI, values);
            }
            int cell = i % perPage;
            // The folder, at index 0, is saved in this loop, so system.id is set before the loop
            // below uses it as the container.
            addItemToDatabase(mContext, items.get(i), Favorites.CONTAINER_DESKTOP, screenId, cell % countX, cell / countX);
        }
        for (int i = 0; i < systemApps.size(); i++) {
            // Folder contents all get screen 0 and fill the folder row by row: with countX 4, the
            // sixth app (i 5) gets cellX 1, cellY 1.
            addItemToDatabase(mContext, systemApps.get(i), system.id, 0, i % countX, i / countX);
        }
        if (!systemApps.isEmpty()) {
            // commit writes synchronously, so loadWorkspace's read right after this method sees
            // the new id.
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong(SYSTEM_FOLDER_ID_KEY, system.id).commit();
        }
    }

    /**
     * Tests FLAG_SYSTEM of the app's package; a package that can no longer be found counts as not
     * a system app.
     */
    private boolean isSystemApp(AppInfo app) {
        try {
            return (mContext.getPackageManager().getApplicationInfo(app.componentName.getPackageName(), 0).flags
                    & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the folder kept under id, creating and registering an empty one when absent; a
     * placeholder made for contents gets its fields once the folder's own row is read, and keeps
     * its defaults if that row never comes.
     */
    private static FolderInfo findOrMakeFolder(long id) {
        FolderInfo folder = sBgFolders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            sBgFolders.put(id, folder);
        }
        return folder;
    }

    /**
     * Files an item into the lists it belongs to: every folder into sBgFolders by its current id,
     * desktop and hotseat shortcuts and folders into sBgWorkspaceItems, and widgets into
     * sBgAppWidgets once each; items inside folders go to none of them here.
     */
    private static void addToBgLists(ItemInfo item) {
        if (item instanceof FolderInfo) {
            sBgFolders.put(item.id, (FolderInfo) item);
        }
        if ((item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT)
                && (item instanceof ShortcutInfo || item instanceof FolderInfo)) {
            // No duplicate check here, which is why addOrMoveItemInDatabase removes the item
            // first.
            sBgWorkspaceItems.add(item);
        }
        if (item instanceof LauncherAppWidgetInfo && !sBgAppWidgets.contains(item)) {
            sBgAppWidgets.add((LauncherAppWidgetInfo) item);
        }
    }

    /** Saves a new item at that place; its id is set on return. */
    static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        // The place is set before filling values, so onAddToDatabase writes the new container and
        // cells.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        Uri uri = context.getContentResolver().insert(Favorites.CONTENT_URI, values);
        // The id comes from the URI the provider returns with the new _id appended; it is set
        // before addToBgLists so a folder is keyed by it.
        item.id = ContentUris.parseId(uri);
        addToBgLists(item);
    }

    /** Saves a new item, or moves a saved one, to that place. */
    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        // An unsaved item takes the insert path instead.
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
            return;
        }
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        updateItemInDatabase(context, item);
        // Removed first so the item is listed once; an item moved into a folder is not put back in
        // the desktop list.
        sBgWorkspaceItems.remove(item);
        addToBgLists(item);
    }

    /** Rewrites the item's row from its fields. */
    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // Matches on _id only; the update goes to the whole-table URI.
        context.getContentResolver().update(Favorites.CONTENT_URI, values, Favorites._ID + "=?",
                new String[] {String.valueOf(item.id)});
    }

    /** Deletes the item's own row (a folder's contents keep theirs). */
    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(Favorites.CONTENT_URI, Favorites._ID + "=?",
                new String[] {String.valueOf(item.id)});
        sBgWorkspaceItems.remove(item);
        if (item instanceof FolderInfo) {
            sBgFolders.remove(item.id);
            sAppsFolders.remove(item.id);
        }
    }

    /** The desktop or drawer folder with that id, or null. */
    static FolderInfo findFolderById(long id) {
        FolderInfo folder = sBgFolders.get(id);
        return folder != null ? folder : sAppsFolders.get(id);
    }

    /** By title, in the order of the user's language. */
    static Comparator<ItemInfo> getAppNameComparator() {
        // One Collator for the default locale is made per call and shared by the returned
        // comparator; null titles compare as empty strings.
        final Collator collator = Collator.getInstance();
        return new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                return collator.compare(a.title == null ? "" : a.title.toString(),
                        b.title == null ? "" : b.title.toString());
            }
        };
    }

    /** The desktop's widgets. */
    static final ArrayList<LauncherAppWidgetInfo> sBgAppWidgets = new ArrayList<LauncherAppWidgetInfo>();

    /** Fills sWidgetCache with the installed providers; returns them all. */
    List<AppWidgetProviderInfo> updateWidgetCache() {
        // Each provider is copied with fromProviderInfo and appended to its package's list, which
        // is created on first use; the returned list keeps the AppWidgetManager's order.
        sWidgetCache.clear();
        List<AppWidgetProviderInfo> all = new ArrayList<AppWidgetProviderInfo>();
        for (AppWidgetProviderInfo p : AppWidgetManager.getInstance(mContext).getInstalledProviders()) {
            LauncherAppWidgetProviderInfo info = LauncherAppWidgetProviderInfo.fromProviderInfo(p);
            String pkg = info.provider.getPackageName();
            if (!sWidgetCache.containsKey(pkg)) {
                sWidgetCache.put(pkg, new ArrayList<AppWidgetProviderInfo>());
            }
            sWidgetCache.get(pkg).add(info);
            all.add(info);
        }
        return all;
    }

    /**
     * Null until startLoader; onReceive does nothing before then.
     */
    private Callbacks mCallbacks;
    /** Set when a load made the first-run layout. */
    boolean mFirstRun;

    /** An app installed (not updated): added to the app list, its new shortcuts bound. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_REPLACING is true when a package is updated rather than newly installed.
        if (mCallbacks == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(intent.getData().getSchemeSpecificPart());
        for (ResolveInfo info : mContext.getPackageManager().queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo(info, mIconCache);
            // Any entry with the same component is dropped first, so a reinstalled app is listed
            // once.
            mBgAllAppsList.data.removeIf(listed -> listed.componentName.equals(app.componentName));
            mBgAllAppsList.data.add(app);
            // One shortcut per launchable activity of the package.
            added.add(app.makeShortcut());
        }
        Collections.sort(mBgAllAppsList.data, getAppNameComparator());
        // A package without launchable activities binds nothing.
        if (!added.isEmpty()) {
            mCallbacks.bindAppsAdded(added);
        }
    }
}
