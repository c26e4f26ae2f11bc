package com.welrovan.os14.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;
import com.welrovan.os14.launcher.LauncherSettings.WorkspaceScreens;

import java.util.ArrayList;

/** Puts shortcuts on the desktop. */
public class InstallShortcutReceiver {

    /**
     * Saves the shortcut of Intent.EXTRA_SHORTCUT_INTENT / _NAME on the first free desktop cell, on a
     * new page when all are full, and shows it when context is the Launcher.
     */
    public static void sendToDeskTop(Context context, Intent data) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = Favorites.ITEM_TYPE_SHORTCUT;
        info.intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (info.intent == null) {
            return;
        }
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        DeviceProfile grid = Launcher.getDeviceProfile();
        int countX = (int) grid.numColumns;
        int cells = countX * (int) grid.numRows;
        long screen = 0;
        long last = 0;
        int cell = cells;
        for (int s = 0; s < LauncherModel.sBgWorkspaceScreens.size() && cell == cells; s++) {
            screen = LauncherModel.sBgWorkspaceScreens.get(s);
            last = Math.max(last, screen);
            boolean[] used = new boolean[cells];
            for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
                if (item.container == Favorites.CONTAINER_DESKTOP && item.screenId == screen) {
                    used[item.cellY * countX + item.cellX] = true;
                }
            }
            for (cell = 0; cell < cells && used[cell]; cell++) {
            }
        }
        Launcher launcher = context instanceof Launcher ? (Launcher) context : null;
        if (cell == cells) {
            screen = last + 1;
            cell = 0;
            ContentValues values = new ContentValues();
            values.put(WorkspaceScreens._ID, screen);
            values.put(WorkspaceScreens.SCREEN_RANK, LauncherModel.sBgWorkspaceScreens.size());
            context.getContentResolver().insert(WorkspaceScreens.CONTENT_URI, values);
            LauncherModel.sBgWorkspaceScreens.add(screen);
            if (launcher != null) {
                launcher.mWorkspace.insertNewScreen(screen);
            }
        }
        LauncherModel.addItemToDatabase(context, info, Favorites.CONTAINER_DESKTOP, screen, cell % countX, cell / countX);
        if (launcher != null) {
            ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
            items.add(info);
            launcher.bindItems(items);
        }
    }
}
