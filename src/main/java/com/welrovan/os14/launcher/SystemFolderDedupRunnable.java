/*
 * Removes from the system folder every entry whose intent string equals that of a newly added
 * shortcut. It then hands AddAppsToDesktopRunnable, built with this runnable so it can read
 * addItems, to Launcher.runOnUi.
 */
package com.welrovan.os14.launcher;

import java.util.ArrayList;

/**
 * Clears duplicates from the system folder, then hands a follow-up runnable to runOnUi whether
 * or not the folder exists.
 */
final class SystemFolderDedupRunnable implements Runnable {
	@Override
	public final void run() {
		// The folder id constant is narrowed to int for the lookup.
		final FolderIcon icon = this.launcher.mWorkspace
				.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
		if (icon != null) {
			FolderInfo folderInfo = icon.getFolderInfo();
			if (folderInfo != null) {
				// Added items without an intent are skipped. Intents match only on identical
				// toString() output.
				for (int m = 0; m < this.addItems.size(); m++) {
					// Every element of addItems must be a ShortcutInfo, or this cast throws.
					ShortcutInfo shortcutInfo = (ShortcutInfo) this.addItems
							.get(m);
					if (shortcutInfo.intent != null)
						for (int n = 0; n < folderInfo.contents.size(); n++) {
							ShortcutInfo folderShortcutInfo = folderInfo.contents
									.get(n);
							if ((folderShortcutInfo.intent == null)
									|| (!folderShortcutInfo.intent.toString()
											.equals(
													shortcutInfo.intent
															.toString())))
								continue;
							icon.getFolderInfo().remove(folderShortcutInfo,
									false);
							// Only the first match per added item is removed. Breaking right away
							// also avoids iterating the list that just shrank.
							break;
						}
				}
			}
		}

		// Reached even when there is no folder or nothing matched.
		Launcher.runOnUi(this.launcher, new AddAppsToDesktopRunnable(this));
	}

	final ArrayList addItems;

	final Launcher launcher;

	SystemFolderDedupRunnable(Launcher launcher, ArrayList addItems) {
		this.launcher = launcher;
		this.addItems = addItems;
	}
}
