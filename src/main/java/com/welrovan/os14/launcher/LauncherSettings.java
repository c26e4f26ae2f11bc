package com.welrovan.os14.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Tables, columns and values of the launcher database (see LauncherProvider).
 */
public final class LauncherSettings {

    public static final String AUTHORITY = "com.welrovan.os14.launcher.settings";
    /** Query parameter; "false" keeps a change from notifying observers. */
    public static final String PARAMETER_NOTIFY = "notify";

    /** One row per desktop page; the pages show in screenRank order. */
    public static final class WorkspaceScreens implements BaseColumns {
        public static final String TABLE_NAME = "workspaceScreens";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String SCREEN_RANK = "screenRank";
    }

    /** One row per item: an app, a folder, a widget, or an app inside a folder. */
    public static final class Favorites implements BaseColumns {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        /**
         * Built from CONTENT_URI with one query parameter added, so it names the same table and
         * differs only in the notify flag.
         */
        public static final Uri CONTENT_URI_NO_NOTIFICATION = CONTENT_URI.buildUpon()
                .appendQueryParameter(PARAMETER_NOTIFY, "false").build();

        public static final String TITLE = "title";
        /** Intent.toUri(0) of the item's launch intent. */
        public static final String INTENT = "intent";
        /** CONTAINER_DESKTOP, CONTAINER_HOTSEAT, CONTAINER_APPS_FOLDER, or the _id of a folder. */
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        public static final String APPWIDGET_ID = "appWidgetId";
        /** PNG of an icon the user chose for the item, or null for the app's own. */
        public static final String ICON = "icon";

        /**
         * The CONTAINER column also holds folder _ids, so desktop and hotseat rows are told apart
         * from folder members only by these fixed values.
         */
        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;
        /** A folder of the app drawer. */
        public static final int CONTAINER_APPS_FOLDER = -200;

        /**
         * Types 3 and 4 have no constant here; the widget type jumps to 5.
         */
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
        /** 5: the type that the re-layouts (ClassifyAToZRunnable, ClassifyFoldersFirstRunnable) skip as a widget. */
        public static final int ITEM_TYPE_APPWIDGET = 5;
    }

    /**
     * A private constructor means the class is never instantiated and only serves its constants.
     */
    private LauncherSettings() {
    }
}
