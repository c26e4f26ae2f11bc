/*
 * Makes a named backup by copying every file in the app's private databases and shared_prefs
 * folders, byte for byte, into name/databases and name/shared_prefs under the backup base path.
 * deleteDirectory removes such a folder and everything in it.
 */
package com.welrovan.os14.launcher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the launcher's databases and settings files into a folder under FileUtil.getBaseBackupPath(). */
public final class BackupUtil {

    private BackupUtil() {
    }

    public static void backupData(Context context, String name) throws IOException {
        File data = new File(context.getApplicationInfo().dataDir);
        for (String sub : new String[] {"databases", "shared_prefs"}) {
            File to = new File(FileUtil.getBaseBackupPath(), name + "/" + sub);
            // An existing folder is reused, so a second backup under the same name overwrites
            // files with the same names and keeps any others.
            if (!to.isDirectory() && !to.mkdirs()) {
                throw new IOException("cannot create " + to);
            }
            // listFiles is null when the source folder does not exist, for example before any
            // database has been created, and the loop condition then skips copying.
            File[] files = new File(data, sub).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                InputStream in = new FileInputStream(files[i]);
                OutputStream out = new FileOutputStream(new File(to, files[i].getName()));
                byte[] buf = new byte[8192];
                // The loop copies until read returns -1 at end of file, writing only the n bytes
                // read each time.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
            }
        }
    }

    /** Deletes the file or folder at path with all it holds. */
    public static void deleteDirectory(String path) {
        // For a plain file listFiles is null, so the loop is skipped and only the file itself is
        // deleted.
        File[] children = new File(path).listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteDirectory(children[i].getPath());
        }
        // Runs after the children are removed, because File.delete removes a folder only once it
        // is empty; its false result on failure is ignored.
        new File(path).delete();
    }
}
