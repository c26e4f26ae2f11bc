package com.welrovan.os14.launcher;

import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;

import java.util.ArrayList;

/** Puts shortcuts on the desktop. */
public class InstallShortcutReceiver {

    /**
     * Saves the shortcut of Intent.EXTRA_SHORTCUT_INTENT / _NAME on the Launcher's first free desktop
     * cell, on a new page when all are full, and shows it.
     */
    public static void sendToDeskTop(Context context, Intent data) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = Favorites.ITEM_TYPE_SHORTCUT;
        info.intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (info.intent == null) {
            return;
        }
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Launcher launcher = (Launcher) context;
        long[] cell = launcher.findFirstFreeCell();
        LauncherModel.addItemToDatabase(context, info, Favorites.CONTAINER_DESKTOP, cell[0], (int) cell[1], (int) cell[2]);
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(info);
        launcher.bindItems(items);
    }
}
