/*
 * Rearranges the workspace so that folders come first. From a shallow copy of the model's
 * workspace items, it pulls out the off-page folders outside container -101, keeps the other
 * off-page items and drops the rest. Folders are sorted by name and written cell by cell into the
 * Favorites table from the screen of page index 1. The kept items then follow on the same slot
 * count, with new screens inserted whenever a page fills. No drawer app is added, no folder is
 * dissolved, and the process is killed once the last row is updated.
 */
package com.welrovan.os14.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Places folders that sit off the first page, sorted by name, from page index 1. Then it places
 * the other kept items, and finally kills the process.
 */
final class ClassifyFoldersFirstRunnable implements Runnable {
	@Override
	public final void run() {
		// One URI serves every query and update below.
		final Uri uri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
		final ContentResolver contentResolver = this.launcher
				.getContentResolver();
		// The screen id of page index 0; items there keep their place.
		final long screenId = this.launcher.mWorkspace
				.getScreenIdForPageIndex(0);
		// The grid size sets both the slot capacity and the row-major cell math.
		final int numColumns = (int) Launcher.getDeviceProfile().numColumns;
		final int numRows = (int) Launcher.getDeviceProfile().numRows;
		// The clone is shallow. Removals change only the copy; the item objects are the model's
		// own.
		final ArrayList keptItems = (ArrayList) LauncherModel.sBgWorkspaceItems
				.clone();
		// Collects the folders to place; the loop below fills it.
		final ArrayList folders = new ArrayList();

		// Walks backwards so removals never skip an element. Folders off the first page outside
		// container -101 move to their own list; other such items stay. First-page and container
		// -101 items are dropped.
		for (int i = keptItems.size() - 1; i >= 0; i--) {
			final ItemInfo item = (ItemInfo) keptItems.get(i);
			if (item.screenId != screenId
					&& item.container != LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
				if (!(item instanceof FolderInfo)) {
					continue;
				}
				folders.add(item);
			}
			keptItems.remove(item);
		}

		// Folders use the same name comparator as the kept items.
		Collections.sort(folders, LauncherModel.getAppNameComparator());

		// The slot count is not reset between passes, so kept items continue in the slot after the
		// last folder.
		long nextScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
		// slot counts cells on the current page from 0, row by row.
		int slot = 0;
		for (int i = 0; i < folders.size(); i++) {
			final ItemInfo folder = (ItemInfo) folders.get(i);
			int cellX;
			int cellY;
			Cursor cursor;

			// Probes slots until one holds no widget row. Each probe opens a cursor, which has to
			// be closed on both the skip path and the placement path.
			while (true) {

				// The folder pass uses all numColumns*numRows slots, for example 20 for 4x5. A
				// full page inserts screen nextScreenId+1 ranked nextScreenId and moves onto it.
				if (slot >= numColumns * numRows) {
					final ContentValues itemValues = new ContentValues();
					final long newScreenId = nextScreenId + 1L;
					itemValues.put("_id", Long.valueOf(newScreenId));
					itemValues.put("screenRank", Long.valueOf(nextScreenId));
					contentResolver.insert(
							LauncherSettings.WorkspaceScreens.CONTENT_URI, itemValues);
					// Unlike the item pass, this pass moves nextScreenId onto the new page at
					// once, so the query below already targets it.
					nextScreenId = newScreenId;
					slot = 0;
				}

				// Row-major order: with 4 columns, slot 5 is cellX 1, cellY 1.
				cellX = slot % numColumns;
				cellY = slot / numColumns;

				cursor = contentResolver
						.query(uri,
								null,
								"screen= ? and cellX = ? and cellY = ?",
								new String[] { String.valueOf(nextScreenId),
										String.valueOf(cellX),
										String.valueOf(cellY) }, null);

				// Skip over cells already taken by widgets
				if ((!(cursor.moveToNext()))
						|| (cursor.getInt(cursor
								.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET)) {
					break;
				} else {
					// This pass skips only itemType 5, advancing by its spanX. The item pass below
					// also skips types 2, -4 and -2.
					slot += cursor.getInt(cursor
							.getColumnIndexOrThrow("spanX"));
					cursor.close();
				}
			}

			// Folders get only screen and cell written; their stored container is left as it was.
			final ContentValues values = new ContentValues();
			values.put("screen",
					Long.valueOf(nextScreenId));
			values.put("cellX", Integer.valueOf(cellX));
			values.put("cellY", Integer.valueOf(cellY));
			contentResolver.update(uri,
					values, "_id= ?", new String[] { String
							.valueOf(folder.id) });
			// Closes the cursor that ended the search. The skip path closes its own.
			cursor.close();
			// slot may now equal the page capacity, and the next search turns that into a new
			// page.
			slot += 1;

		}

		// Kept items are sorted by name and placed after the folders, on the same page sequence.
		if (keptItems.size() > 0) {
			Collections.sort(keptItems, LauncherModel.getAppNameComparator());

			// Capacity here stays numColumns*numRows even when IS_IOS_LAUNCHER is set, unlike
			// ClassifyAToZRunnable.
			for (int j = 0; j < keptItems.size(); j++) {
				final ItemInfo item = (ItemInfo) keptItems.get(j);
				long screen;
				int cellX;
				int cellY;
				Cursor cursor;

				while (true) {

					// A full page inserts screen nextScreenId+1 ranked nextScreenId and restarts
					// the slot count. nextScreenId catches up after the probe or placement.
					if (slot >= numColumns * numRows) {
						final ContentValues screenValues = new ContentValues();
						screen = nextScreenId + 1L;
						screenValues
								.put("_id", Long.valueOf(screen));
						screenValues
								.put("screenRank", Long.valueOf(nextScreenId));
						contentResolver.insert(
								LauncherSettings.WorkspaceScreens.CONTENT_URI,
								screenValues);
						slot = 0;
					} else {
						screen = nextScreenId;
					}

					cellX = slot % numColumns;
					cellY = slot / numColumns;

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
							|| ((cursor.getInt(cursor
									.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET)
									&& (cursor.getInt(cursor
											.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_FOLDER)
									&& (cursor.getInt(cursor
											.getColumnIndexOrThrow("itemType")) != -4) && (cursor
									.getInt(cursor
											.getColumnIndexOrThrow("itemType")) != -2))) {
						break;
					} else {
						slot += cursor.getInt(cursor
								.getColumnIndexOrThrow("spanX"));
						cursor.close();
						// After a skip, nextScreenId follows the probed screen, so a page inserted
						// during this search is not inserted again.
						nextScreenId = screen;
					}

				}

				final ContentValues values = new ContentValues();
				values.put("screen",
						Long.valueOf(screen));
				values.put("cellX", Integer.valueOf(cellX));
				values.put("cellY", Integer.valueOf(cellY));
				// A container of 0 is left as stored. Any other value is written.
				if (item.container != 0L) {
					values.put("container",
							Long.valueOf(item.container));
				}
				contentResolver.update(uri,
						values, "_id= ?", new String[] { String
								.valueOf(item.id) });
				cursor.close();
				slot += 1;
				// The next item's search starts on the page this one used.
				nextScreenId = screen;
			}
		}

		// The process ends here on the running thread, with no delay, right after the last update.
		MobclickAgent.onKillProcess(this.launcher);
		Process.killProcess(Process.myPid());
	}

	/**
	 * Provides the content resolver, the workspace and the context passed to the analytics kill
	 * report.
	 */
	final Launcher launcher;

	ClassifyFoldersFirstRunnable(Launcher launcher) {
		this.launcher = launcher;
	}
}
