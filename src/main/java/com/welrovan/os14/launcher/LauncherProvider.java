/*
 * Stores launcher items and desktop pages in two tables of launcher.db and serves them through the
 * ContentProvider calls. Every call takes its table from the URI's first path segment and rejects
 * any other, so rows are chosen only by the selection, never by an id in the URI. Successful
 * writes notify observers of the URI unless its notify parameter is "false", and query cursors
 * watch that URI, so observers see each change.
 */
package com.welrovan.os14.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.welrovan.os14.launcher.LauncherSettings.Favorites;
import com.welrovan.os14.launcher.LauncherSettings.WorkspaceScreens;

/**
 * The launcher's items and pages, in SQLite. A URI names its table by its first path segment.
 */
public class LauncherProvider extends ContentProvider {

    static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;

    /** _id of the default "system" folder; -1 while there is none. */
    static long S_SYSTEM_FOLDER_ID = -1;

    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens or creates the database lazily, on the first getReadableDatabase
        // or getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        // Later segments, such as an appended id, are ignored.
        String table = uri.getPathSegments().get(0);
        if (!Favorites.TABLE_NAME.equals(table) && !WorkspaceScreens.TABLE_NAME.equals(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI, with or without an id, reports a directory type.
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = mOpenHelper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        // The cursor watches this URI, so a notifyChange from a later write tells its observers to
        // reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null result; otherwise the
        // new row id is appended to the URI, and LauncherModel parses it back.
        long id = mOpenHelper.getWritableDatabase().insert(table(uri), null, values);
        if (id < 0) {
            return null;
        }
        notify(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        // Observers are told only when rows actually changed.
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    private void notify(Uri uri) {
        // Notifies when the parameter is absent or has any value other than "false".
        if (!"false".equals(uri.getQueryParameter(LauncherSettings.PARAMETER_NOTIFY))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id INTEGER PRIMARY KEY is SQLite's rowid, so insert returns the _id, and an _id
            // given in the values, as for workspace screens, is kept. appWidgetId defaults to -1
            // for rows that do not set it.
            db.execSQL("CREATE TABLE " + Favorites.TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "title TEXT,"
                    + "intent TEXT,"
                    + "container INTEGER,"
                    + "screen INTEGER,"
                    + "cellX INTEGER,"
                    + "cellY INTEGER,"
                    + "spanX INTEGER,"
                    + "spanY INTEGER,"
                    + "itemType INTEGER,"
                    + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + "icon BLOB)");
            db.execSQL("CREATE TABLE " + WorkspaceScreens.TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "screenRank INTEGER)");
        }

        /**
         * Called only when the stored version is below DATABASE_VERSION, so at version 1 it never
         * runs.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
