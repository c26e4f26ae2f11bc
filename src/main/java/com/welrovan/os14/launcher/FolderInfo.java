package com.welrovan.os14.launcher;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;
import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * A folder and the shortcuts in it. The views showing it listen for changes of its contents.
 */
public class FolderInfo extends ItemInfo {

    interface FolderListener {
        void onItemsChanged();
    }

    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    private final ArrayList<FolderListener> mListeners = new ArrayList<FolderListener>();

    public FolderInfo() {
        itemType = Favorites.ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
        itemsChanged();
    }

    /** Removes the item from the folder only; its database row is left to the caller. */
    public void remove(ShortcutInfo item, boolean animate) {
        contents.remove(item);
        itemsChanged();
    }

    void addListener(FolderListener listener) {
        mListeners.add(listener);
    }

    private void itemsChanged() {
        for (FolderListener listener : mListeners) {
            listener.onItemsChanged();
        }
    }

    /** False while the folder is shown as a cover (its id is in the make-cover key). */
    public boolean isMakefolder = true;

    void removeListener(FolderListener listener) {
        mListeners.remove(listener);
    }

    public static void removeMakeCoverKey(Context context, long id) {
        SettingData.setFolderMakeCoverKey(context, SettingData.getFolderMakeCoverKey(context).replace(":" + id + ";", ""));
    }
}
