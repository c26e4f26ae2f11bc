/*
 * Names the launcher's storage paths and reads whole text files. BASE_PATH and THEME_FILE_PATH are
 * fixed when the class loads, from the shared storage root. The backup path is worked out on each
 * call from the application context's app-specific storage.
 */
package com.welrovan.os14.launcher.util;

import android.os.Environment;

import com.welrovan.os14.launcher.LauncherApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The launcher's folders on shared storage. */
public final class FileUtil {

    /** Holds the launcher's files, such as the saved store configs. */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/.welrovan_os14/";
    /** Downloaded themes, one file per theme. */
    public static final String THEME_FILE_PATH = BASE_PATH + "theme/";

    private FileUtil() {
    }

    /** The UTF-8 text of the file at path, or null if it cannot be read. */
    public static String readText(String path) {
        // try-with-resources closes the stream whether the read succeeds or throws.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two reads is still decoded whole.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file and a read error both give null, so callers must check for null
            // before parsing the text.
            return null;
        }
    }

    /** Backups of the launcher's settings, one folder each (app-specific external storage). */
    public static String getBaseBackupPath() {
        // getExternalFilesDir can return null when storage is unavailable, and new File(null,
        // "backup") then gives the relative path "backup".
        return new File(LauncherApplication.getContext().getExternalFilesDir(null), "backup").getPath();
    }
}
