/*
 * Rebuilds the workspace as one name-sorted grid. It snapshots the model's workspace items and
 * notes every shortcut already present, folder contents included. Drawer apps with no matching
 * component become new desktop rows, and folders off the first page outside container -101 are
 * dissolved. Their contents, the other off-page items and the new rows are sorted by name and
 * written cell by cell into the Favorites table, probing each cell and inserting screens as pages
 * fill. Finally it hands off to ClassifyKillProcessRunnable, which ends the process.
 */
package com.welrovan.os14.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dissolves folders off the first page and adds drawer apps not yet on the workspace. Then it lays
 * everything out by name from page index 1 and kills the process.
 */
final class ClassifyAToZRunnable implements Runnable {
	@Override
	public final void run() {
		// Every Favorites query and update below goes through this one URI.
		final Uri uri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
		final ContentResolver contentResolver = this.launcher
				.getContentResolver();
		// The screen of page index 0 marks the first page; items there are never rewritten by this
		// pass.
		final long firstScreenId = this.launcher.mWorkspace
				.getScreenIdForPageIndex(0);
		// The grid size from the device profile sets the slots per page and the row-major cell
		// math below.
		final int numColumns = (int) Launcher.getDeviceProfile().numColumns;
		final int numRows = (int) Launcher.getDeviceProfile().numRows;
		// The clone is shallow. Removals affect only the copy, but the container changes below
		// alter the model's own item objects.
		final ArrayList allWorkspaceItems = (ArrayList) LauncherModel.sBgWorkspaceItems
				.clone();
		// foldersToDissolve holds off-page folders, itemsToPlace gathers everything to lay out,
		// and presentShortcuts holds every shortcut already on the workspace or inside a folder.
		final ArrayList foldersToDissolve = new ArrayList();
		final List itemsToPlace = new ArrayList();
		final ArrayList presentShortcuts = new ArrayList();

		// Walks backwards so removing the current element never shifts one still to visit. Every
		// shortcut and all folder contents count as already present, whatever their page.
		for (int i = allWorkspaceItems.size() - 1; i >= 0; i--) {
			final ItemInfo shortcutInfo = (ItemInfo) allWorkspaceItems.get(i);

			if (shortcutInfo instanceof ShortcutInfo) {
				presentShortcuts.add(shortcutInfo);
			} else if (shortcutInfo instanceof FolderInfo) {
				presentShortcuts.addAll(((FolderInfo) shortcutInfo).contents);
			}
			// Non-folder items off the first page and outside container -101 stay in the list.
			// Folders there are queued for dissolving. First-page and container -101 items are
			// dropped.
			if (shortcutInfo.screenId != firstScreenId
					&& shortcutInfo.container != LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
				if (shortcutInfo instanceof FolderInfo) {
					foldersToDissolve.add(shortcutInfo);
				} else
					continue;
			}
			allWorkspaceItems.remove(shortcutInfo);
		}

		// drawerShortcuts gets one fresh shortcut per drawer app. alreadyPresent collects those
		// matched against presentShortcuts so they can be dropped together.
		final ArrayList drawerShortcuts = new ArrayList();
		final ArrayList alreadyPresent = new ArrayList();

		// Only apps in mDrawerShowApps are candidates for adding.
		for (final AppInfo appInfo : this.launcher.mDrawerShowApps) {
			drawerShortcuts.add(appInfo.makeShortcut());
		}

		// A drawer app is skipped when any collected shortcut has the same component. Apps without
		// a component never match and are added.
		for (final ItemInfo shortcutInfo : (ArrayList<ItemInfo>) drawerShortcuts) {
			boolean contains = false;

			for (final ItemInfo presentItem : (ArrayList<ItemInfo>) presentShortcuts) {
				if (!(presentItem instanceof ShortcutInfo)) {
					continue;
				}
				final ShortcutInfo present = (ShortcutInfo) presentItem;
				if (present.intent == null
						|| present.intent.getComponent() == null) {
					continue;
				}
				ShortcutInfo candidate = (ShortcutInfo) shortcutInfo;
				if (candidate.intent.getComponent() == null
						|| !candidate.intent.getComponent().equals(
								present.intent.getComponent()))
					continue;
				contains = true;
				break;
			}

			if (contains) {
				alreadyPresent.add(shortcutInfo);
			} else {
				new StringBuilder("cancelClassifyFolder: add ").append(shortcutInfo.title);
			}
		}

		// The removal waits until after the scan, so drawerShortcuts is not changed while it is
		// being iterated.
		drawerShortcuts.removeAll(alreadyPresent);
		new StringBuilder("cancelClassifyFolder: addSize ").append(drawerShortcuts.size());
		// New items are first written at container -100, screen 1, cell 0,0 with itemType 0. The
		// layout pass below sets their cell.
		for (final ItemInfo shortcutInfo : (ArrayList<ItemInfo>) drawerShortcuts) {
			shortcutInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
			shortcutInfo.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;

			LauncherModel.addItemToDatabase(this.launcher,
					shortcutInfo, LauncherSettings.Favorites.CONTAINER_DESKTOP, 1L, 0, 0);
		}

		// Contents are moved to container -100 before the folder row is deleted. The update below
		// writes that container because it is non-zero.
		for (int j = 0; j < foldersToDissolve.size(); j++) {
			final ItemInfo folderInfo = (ItemInfo) foldersToDissolve.get(j);
			final ArrayList<ShortcutInfo> folderContents = ((FolderInfo) folderInfo).contents;
			for (int k = 0; k < folderContents.size(); k++) {
				final ShortcutInfo content = folderContents.get(k);
				content.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
				itemsToPlace.add(content);
			}
			// Only the folder row is deleted. Its contents are rewritten later, by their own ids,
			// in the layout pass.
			LauncherModel.deleteItemFromDatabase(this.launcher, folderInfo);
		}
		// Kept off-page items and new drawer rows join the dissolved folder contents. The order
		// here does not matter because the list is sorted next.
		itemsToPlace.addAll(allWorkspaceItems);
		itemsToPlace.addAll(drawerShortcuts);

		// Placement starts on the screen of page index 1, whatever its id. nextScreenId always
		// holds the page the next search starts on.
		long nextScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);

		// Folder contents, kept items and new items are sorted together and placed from the screen
		// of page index 1.
		if (itemsToPlace.size() > 0) {
			Collections.sort(itemsToPlace, LauncherModel.getAppNameComparator());
			// k counts slots on the current page and j indexes itemsToPlace. Both advance by one
			// after each placement.
			int k = 0;
			int j = 0;
			while (j < itemsToPlace.size()) {
				final ItemInfo itemInfo = (ItemInfo) itemsToPlace.get(j);
				long screen;
				int cellX;
				int cellY;
				Cursor cursor;
				// Capacity is numColumns*numRows, or one row less when IS_IOS_LAUNCHER. For
				// example, 4x5 gives 20 slots or 16.
				while (true) {
					if (k >= (!Utilities.IS_IOS_LAUNCHER ? numColumns * numRows
							: numColumns * (numRows - 1))) {
						// A full page inserts a screen with _id one above the current id and
						// screenRank equal to it. For example, id 2 adds id 3 with rank 2, and k
						// restarts at 0.
						final ContentValues row = new ContentValues();
						screen = 1L + nextScreenId;
						row.put("_id", Long.valueOf(screen));
						row.put("screenRank", Long.valueOf(nextScreenId));
						contentResolver.insert(
								LauncherSettings.WorkspaceScreens.CONTENT_URI, row);
						k = 0;
					} else {
						screen = nextScreenId;
					}
					// Slots fill row by row. With 4 columns, k = 6 gives cellX 2, cellY 1.
					cellX = k % numColumns;
					cellY = k / numColumns;
					cursor = contentResolver
							.query(uri,
									null,
									"screen= ? and cellX = ? and cellY = ?",
									new String[] {
											String.valueOf(screen),
											String.valueOf(cellX),
											String.valueOf(cellY) }, null);
					// Skip over cells already taken by widgets and similar items
					if ((!(cursor.moveToNext()))
							|| (cursor.getInt(cursor
									.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET
									&& cursor
											.getInt(cursor
													.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_FOLDER
									&& cursor
											.getInt(cursor
													.getColumnIndexOrThrow("itemType")) != -4 && cursor
									.getInt(cursor
											.getColumnIndexOrThrow("itemType")) != -2)) {
						break;
					}
					// A row of type 5, 2, -4 or -2 moves k past its spanX, so spanX 2 at k 4 gives
					// k 6. Any other row, or no row, ends the search.
					k = cursor.getInt(cursor
							.getColumnIndexOrThrow("spanX"))
							+ k;
					cursor.close();
					// Moves onto the screen just probed, so a page added here is not inserted
					// again.
					nextScreenId = screen;
				}
				// Each row is updated by the item's id with the cell the search ended on. The item
				// object's own screen and cell fields are not set.
				final ContentValues itemContentValues = new ContentValues();
				itemContentValues.put("screen", Long.valueOf(screen));
				itemContentValues.put("cellX", Integer.valueOf(cellX));
				itemContentValues.put("cellY", Integer.valueOf(cellY));
				// A container of 0 is left as stored. Any other value, including -100, is written.
				if (itemInfo.container != 0L) {
					itemContentValues.put("container",
							Long.valueOf(itemInfo.container));
				}
				contentResolver.update(uri, itemContentValues,
						"_id= ?", new String[] { String.valueOf(itemInfo.id) });
				// Closes the cursor that ended the search. The skip path closes its own.
				cursor.close();
				// k moves to the next slot and nextScreenId to the page just used, so a page
				// inserted for this item becomes the current one.
				k += 1;
				j += 1;
				nextScreenId = screen;
			}
		}
		// The kill runs on another thread after a one-second wait, once every write above has been
		// issued.
		new Thread(new ClassifyKillProcessRunnable(this)).start();
	}

	/**
	 * Supplies the content resolver, the workspace and the drawer apps, and
	 * ClassifyKillProcessRunnable reads it again.
	 */
	final Launcher launcher;

	ClassifyAToZRunnable(Launcher launcher) {
		this.launcher = launcher;
	}
}
