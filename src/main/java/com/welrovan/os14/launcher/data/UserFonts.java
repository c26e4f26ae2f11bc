/*
 * Runs one background scan at a time: scanAvailablePkg cancels any running task and starts a
 * ScanTask on the thread pool. The task walks the installed packages, opens each APK as a zip,
 * copies every font entry into the fonts directory, and posts progress to the caller's handler as
 * it goes. The singleton is the only holder of the current task, so stopScanning through
 * getInstance stops the scan any caller started.
 */
package com.welrovan.os14.launcher.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Scans the installed packages for font files (.ttf/.otf inside their APKs) off the main thread and
 * saves them under files/fonts. Progress goes to the handler as messages whose arg1 is 1 (package
 * being scanned), 2 (packages scanned so far) or 3 (end; isSave tells if fonts were saved), with a
 * WorkerArgs as obj.
 */
public class UserFonts {

    public static class WorkerArgs {
        public String pkgName;
        public int pkgCount;
        public boolean isSave;
    }

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static UserFonts sInstance;
    /**
     * The running scan, or null when none has been started or it was stopped.
     */
    private ScanTask mTask;

    public static synchronized UserFonts getInstance() {
        if (sInstance == null) {
            sInstance = new UserFonts();
        }
        return sInstance;
    }

    public static File getFontDir(Context context) {
        return new File(context.getFilesDir(), "fonts");
    }

    public void scanAvailablePkg(Context context, Handler handler) {
        // A new scan always replaces the old one, so only one task posts to a handler at a time.
        stopScanning();
        // The application context is handed to the task, so a long scan does not keep an activity
        // alive.
        mTask = new ScanTask(context.getApplicationContext(), handler);
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Stops the running scan, if any; later calls do nothing. */
    public void stopScanning() {
        if (mTask != null) {
            // false lets the current package finish; the loop sees isCancelled before the next one
            // and quits without an end message.
            mTask.cancel(false);
            mTask = null;
        }
    }

    static class ScanTask extends AsyncTask<Void, Void, Void> {
        private final Context mContext;
        private final Handler mHandler;

        ScanTask(Context context, Handler handler) {
            mContext = context;
            mHandler = handler;
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
            int count = 0;
            boolean saved = false;
            for (PackageInfo info : packages) {
                // Checked between packages only; a package already being copied completes.
                if (isCancelled()) {
                    return null;
                }
                // Sent before the scan with the count so far, then again after with the new count:
                // the first package gives 1 with 0, then 2 with 1.
                send(1, info.packageName, count, false);
                if (info.applicationInfo != null && saveFonts(info.packageName, info.applicationInfo.sourceDir)) {
                    saved = true;
                }
                send(2, info.packageName, ++count, false);
            }
            // After cancellation no code-3 message is sent, so a listener waiting for it gets
            // none.
            if (!isCancelled()) {
                send(3, null, count, saved);
            }
            return null;
        }

        private void send(int what, String pkg, int count, boolean saved) {
            WorkerArgs args = new WorkerArgs();
            args.pkgName = pkg;
            args.pkgCount = count;
            args.isSave = saved;
            // what is always 0; the progress code travels in arg1 and the args in obj.
            mHandler.obtainMessage(0, what, 0, args).sendToTarget();
        }

        private boolean saveFonts(String pkg, String apk) {
            // Packages with no APK path or a missing file count as having no fonts.
            if (apk == null || !new File(apk).isFile()) {
                return false;
            }
            boolean saved = false;
            ZipFile zip = null;
            try {
                zip = new ZipFile(apk);
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Lower-cased with a fixed locale, so ".TTF" and ".Otf" match too.
                    String name = entry.getName().toLowerCase(Locale.US);
                    if (entry.isDirectory() || !(name.endsWith(".ttf") || name.endsWith(".otf"))) {
                        continue;
                    }
                    File dir = getFontDir(mContext);
                    dir.mkdirs();
                    // Keeps only the entry's file name: "a/b/Sans.ttf" gives "Sans.ttf", saved as
                    // the package name, "_", then that name; a later entry with the same name in
                    // the same package overwrites it.
                    String base = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
                    copy(zip.getInputStream(entry), new FileOutputStream(new File(dir, pkg + "_" + base)));
                    saved = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (zip != null) {
                        zip.close();
                    }
                } catch (Exception e) {
                }
            }
            return saved;
        }

        private static void copy(InputStream in, OutputStream out) throws Exception {
            try {
                byte[] buf = new byte[8192];
                int n;
                // read gives -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Both streams are closed even when a copy fails.
                in.close();
                out.close();
            }
        }
    }
}
