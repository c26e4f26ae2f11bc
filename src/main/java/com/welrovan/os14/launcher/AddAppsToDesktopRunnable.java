/*
 * Runs after SystemFolderDedupRunnable and reads its launcher and its addItems. Each item not
 * already on the desktop is given the first free cell, saved to the database, and then shown
 * through a new shortcut view on the workspace.
 */
package com.welrovan.os14.launcher;

/**
 * After SystemFolderDedupRunnable: puts each added app not yet on the desktop in the first free
 * cell, saved and shown.
 */
final class AddAppsToDesktopRunnable implements Runnable {
    @Override
    public final void run() {
        Launcher launcher = this.dedup.launcher;
        for (Object added : this.dedup.addItems) {
            // Every entry of addItems is cast to ShortcutInfo, so the list must hold only
            // ShortcutInfo items.
            ShortcutInfo item = (ShortcutInfo) added;
            if (launcher.isOnDesktop(item)) {
                continue;
            }
            // The first element of the cell array is passed on as a long, and the next two are
            // narrowed to int.
            long[] cell = launcher.findFirstFreeCell();
            // Saving comes before the view is made, so the item holds its stored place when
            // addInScreen reads it.
            LauncherModel.addItemToDatabase(launcher, item, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                    cell[0], (int) cell[1], (int) cell[2]);
            launcher.mWorkspace.addInScreen(launcher.createShortcut(item), item);
        }
    }

    final SystemFolderDedupRunnable dedup;

    AddAppsToDesktopRunnable(SystemFolderDedupRunnable outer) {
        this.dedup = outer;
    }
}
