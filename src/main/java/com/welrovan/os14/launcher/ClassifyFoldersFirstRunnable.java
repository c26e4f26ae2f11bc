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
		final Uri uri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
		final ContentResolver contentResolver = this.launcher
				.getContentResolver();
		final long screenId = this.launcher.mWorkspace
				.getScreenIdForPageIndex(0);
		final int numColumns = (int) Launcher.getDeviceProfile().numColumns;
		final int numRows = (int) Launcher.getDeviceProfile().numRows;
		// The clone is shallow. Removals change only the copy; the item objects are the model's
		// own.
		final ArrayList localArrayList = (ArrayList) LauncherModel.sBgWorkspaceItems
				.clone();
		final ArrayList localArrayList2 = new ArrayList();

		// Walks backwards so removals never skip an element. Folders off the first page outside
		// container -101 move to their own list; other such items stay. First-page and container
		// -101 items are dropped.
		for (int i = localArrayList.size() - 1; i >= 0; i--) {
			final ItemInfo shortcutInfo = (ItemInfo) localArrayList.get(i);
			if (shortcutInfo.screenId != screenId
					&& shortcutInfo.container != -101L) {
				if (!(shortcutInfo instanceof FolderInfo)) {
					continue;
				}
				localArrayList2.add(shortcutInfo);
			}
			localArrayList.remove(shortcutInfo);
		}

		Collections.sort(localArrayList2, LauncherModel.getAppNameComparator());

		// i2 is not reset between passes, so kept items continue in the slot after the last
		// folder.
		long nextScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
		int i2 = 0;
		for (int i = 0; i < localArrayList2.size(); i++) {
			final ItemInfo shortcutInfo = (ItemInfo) localArrayList2.get(i);
			int cellX;
			int cellY;
			Cursor localCursor;

			while (true) {

				// The folder pass uses all numColumns*numRows slots, for example 20 for 4x5. A
				// full page inserts screen nextScreenId+1 ranked nextScreenId and moves onto it.
				if (i2 >= numColumns * numRows) {
					final ContentValues itemValues = new ContentValues();
					final long newScreenId = nextScreenId + 1L;
					itemValues.put("_id", Long.valueOf(newScreenId));
					itemValues.put("screenRank", Long.valueOf(nextScreenId));
					contentResolver.insert(
							LauncherSettings.WorkspaceScreens.CONTENT_URI, itemValues);
					nextScreenId = newScreenId;
					i2 = 0;
				}

				// Row-major order: with 4 columns, slot 5 is cellX 1, cellY 1.
				cellX = i2 % numColumns;
				cellY = i2 / numColumns;

				localCursor = contentResolver
						.query(uri,
								null,
								"screen= ? and cellX = ? and cellY = ?",
								new String[] { String.valueOf(nextScreenId),
										String.valueOf(cellX),
										String.valueOf(cellY) }, null);

				// Skip over cells already taken by widgets
				if ((!(localCursor.moveToNext()))
						|| (localCursor.getInt(localCursor
								.getColumnIndexOrThrow("itemType")) != 5)) {
					break;
				} else {
					// This pass skips only itemType 5, advancing by its spanX. The item pass below
					// also skips types 2, -4 and -2.
					i2 += localCursor.getInt(localCursor
							.getColumnIndexOrThrow("spanX"));
					localCursor.close();
				}
			}

			final ContentValues localContentValues2 = new ContentValues();
			localContentValues2.put("screen",
					Long.valueOf(nextScreenId));
			localContentValues2.put("cellX", Integer.valueOf(cellX));
			localContentValues2.put("cellY", Integer.valueOf(cellY));
			contentResolver.update(uri,
					localContentValues2, "_id= ?", new String[] { String
							.valueOf(shortcutInfo.id) });
			// Closes the cursor that ended the search. The skip path closes its own.
			localCursor.close();
			i2 += 1;

		}

		// Kept items are sorted by name and placed after the folders, on the same page sequence.
		if (localArrayList.size() > 0) {
			Collections.sort(localArrayList, LauncherModel.getAppNameComparator());

			for (int j = 0; j < localArrayList.size(); j++) {
				final ItemInfo localItemInfo2 = (ItemInfo) localArrayList.get(j);
				long screen;
				int cellX;
				int cellY;
				Cursor localCursor2;

				while (true) {

					// A full page inserts screen nextScreenId+1 ranked nextScreenId and restarts
					// i2. nextScreenId catches up after the probe or placement.
					if (i2 >= numColumns * numRows) {
						final ContentValues localContentValues3 = new ContentValues();
						screen = nextScreenId + 1L;
						localContentValues3
								.put("_id", Long.valueOf(screen));
						localContentValues3
								.put("screenRank", Long.valueOf(nextScreenId));
						contentResolver.insert(
								LauncherSettings.WorkspaceScreens.CONTENT_URI,
								localContentValues3);
						i2 = 0;
					} else {
						screen = nextScreenId;
					}

					cellX = i2 % numColumns;
					cellY = i2 / numColumns;

					localCursor2 = contentResolver
							.query(uri,
									null,
									"screen= ? and cellX = ? and cellY = ?",
									new String[] {
											String.valueOf(screen),
											String.valueOf(cellX),
											String.valueOf(cellY) }, null);

					// Skip over cells already taken by widgets and similar items
					if ((!(localCursor2.moveToNext()))
							|| ((localCursor2.getInt(localCursor2
									.getColumnIndexOrThrow("itemType")) != 5)
									&& (localCursor2.getInt(localCursor2
											.getColumnIndexOrThrow("itemType")) != 2)
									&& (localCursor2.getInt(localCursor2
											.getColumnIndexOrThrow("itemType")) != -4) && (localCursor2
									.getInt(localCursor2
											.getColumnIndexOrThrow("itemType")) != -2))) {
						break;
					} else {
						i2 += localCursor2.getInt(localCursor2
								.getColumnIndexOrThrow("spanX"));
						localCursor2.close();
						nextScreenId = screen;
					}

				}

				final ContentValues localContentValues4 = new ContentValues();
				localContentValues4.put("screen",
						Long.valueOf(screen));
				localContentValues4.put("cellX", Integer.valueOf(cellX));
				localContentValues4.put("cellY", Integer.valueOf(cellY));
				// A container of 0 is left as stored. Any other value is written.
				if (localItemInfo2.container != 0L) {
					localContentValues4.put("container",
							Long.valueOf(localItemInfo2.container));
				}
				contentResolver.update(uri,
						localContentValues4, "_id= ?", new String[] { String
								.valueOf(localItemInfo2.id) });
				localCursor2.close();
				i2 += 1;
				nextScreenId = screen;
			}
		}

		// The process ends here on the running thread, with no delay, right after the last update.
		MobclickAgent.onKillProcess(this.launcher);
		Process.killProcess(Process.myPid());
	}

	final Launcher launcher;

	ClassifyFoldersFirstRunnable(Launcher launcher) {
		this.launcher = launcher;
	}
}
