/*
 * Reports device memory and frees it by asking the system to kill other apps' background
 * processes. getTotalMemory parses /proc/meminfo itself, while getAvailableMemory asks
 * ActivityManager; both return bytes. killBackgroundApps walks the running processes and then, on
 * Android M and later, the running services, using isUserApp to pick which packages to kill. It
 * always skips names that start with this app's own package. cleanInBackground starts a
 * CleanRunnable on a fresh thread, so callers return at once.
 */
package com.welrovan.os14.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.da.config.util.DebugLog;
import com.jaredrummler.android.processes.AndroidProcesses;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * All members are static and the class keeps no state between calls.
 */
public final class MemoryUtil {
    /**
     * 读取系统总内存，单位为Byte
     */
    public static long getTotalMemory() {
        // The file is read directly, so no Context is needed here.
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] fields;
        // Stays 0 when the file cannot be opened or read, so callers get 0 on any IOException.
        long totalMemory = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);
            firstLine = reader.readLine();// meminfo的第一行为"MemTotal", 所以用readLine
            // Splitting on runs of whitespace turns a line such as "MemTotal:   3884024 kB" into
            // ["MemTotal:", "3884024", "kB"], so index 1 holds the kilobyte count.
            fields = firstLine.split("\\s+");
            for (String num : fields) {
                StringBuilder tmp_builder = new StringBuilder();
                tmp_builder.append(num).append("\t");
            }
            // The 1024L literal makes the product a long, so 3884024 kB becomes 3977240576 bytes
            // without overflowing int.
            totalMemory = Integer.valueOf(fields[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            reader.close();
        } catch (IOException e) {
        }
        return totalMemory;
    }

    /**
     * Runs two passes, first over processes and then over services, all inside one catch of
     * Throwable. A failure part way through is printed and swallowed: kills already made stay done
     * and the rest are skipped.
     */
    public static void killBackgroundApps(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();

        //当前正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = null;
        try {
            runningAppProcessInfoList = AndroidProcesses.getRunningAppProcessInfo(context);
            // A null process list ends the method before the service pass as well.
            if (runningAppProcessInfoList == null) return;

            for (ActivityManager.RunningAppProcessInfo entry : runningAppProcessInfoList) {
                if (entry != null) {
                    //进程的名字，一般包名
                    String processName = entry.processName;
                    // Any process named with this app's package as a prefix is skipped, which also
                    // covers its own sub-processes such as "pkg:remote".
                    if (processName.startsWith(context.getPackageName())) {
                        continue;
                    }

                    String[] pkgNameList = entry.pkgList; // 获得运行在该进程里的所有应用程序包
                    if (pkgNameList != null) {
                        // A process that reports no packages is handed to killBackgroundProcesses
                        // by its process name, since there is no package to look up.
                        if (pkgNameList.length == 0) {
                            activityManager.killBackgroundProcesses(entry.processName);
                            continue;//without package
                        }
                        for (String pkgName : pkgNameList) {
                            if (pkgName != null) {
                                // Defaults to true, so a package that PackageManager cannot find
                                // is still treated as a user app and killed.
                                boolean isUserApp = true;
                                try {
                                    ApplicationInfo applicationInfo = packageManager
                                            .getApplicationInfo(pkgName, 0);
                                    isUserApp = isUserApp(applicationInfo);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // One hard-coded package is spared in this pass whatever its flags
                                // are.
                                if ("com.welrovan.os14.launcher".equals(pkgName)) {
                                    //忽略此app
                                    isUserApp = false;
                                }
                                if (isUserApp) {
                                    StringBuilder tmp_builder = new StringBuilder();
                                    tmp_builder.append(pkgName).append("重要性：")
                                            .append(entry.importance);
                                    activityManager.killBackgroundProcesses(pkgName);
                                }
                            }
                        }
                    }
                }
            }

            //检查后台正在运行的服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // At most 64 services are returned, and this pass runs only on API 23 and later.
                List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(64);
                if (runningServiceInfoList != null) {
                    for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfoList) {
                        if (serviceInfo.service != null) {
                            String pkgName = serviceInfo.service.getPackageName();
                            // Same own-package prefix rule as in the process pass.
                            if (pkgName.startsWith(context.getPackageName())) {
                                continue;
                            }
                            StringBuilder tmp_builder = new StringBuilder();
                            tmp_builder.append(pkgName).append("重要性：");
                            DebugLog.log();
                            // Unlike the process pass this defaults to false, so a service whose
                            // package lookup fails is left running.
                            boolean isUserApp = false;
                            try {
                                ApplicationInfo applicationInfo = packageManager
                                        .getApplicationInfo(serviceInfo.service.getPackageName(), 0);
                                isUserApp = isUserApp(applicationInfo);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // A different hard-coded package is spared, and only in this pass.
                            if ("com.google.android.gms".equals(pkgName)) {
                                //忽略此app
                                isUserApp = false;
                            }
                            if (isUserApp) {
                                activityManager.killBackgroundProcesses(pkgName);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 非系统应用或已更新的系统应用返回true
    public static boolean isUserApp(ApplicationInfo applicationInfo) {
        // The update flag is tested first because an updated system app also carries FLAG_SYSTEM.
        // With both bits set the result is true, with FLAG_SYSTEM alone it is false, and with
        // neither it is true.
        boolean isUserApp;
        if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
                != 0) {
            isUserApp = true;
        } else {
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                isUserApp = true;
            } else {
                isUserApp = false;
            }
        }
        return isUserApp;
    }

    /**
     * availMem is in bytes, the same unit getTotalMemory returns, so the two can be compared
     * directly.
     */
    public static long getAvailableMemory(Context context) {
        // 获得MemoryInfo对象
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 获得系统可用内存，保存在MemoryInfo对象上
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Returns immediately, and the new thread is not tied to the caller's lifecycle.
     */
    public static void cleanInBackground(final Context context) {
        new Thread(new CleanRunnable(context)).start();
    }
}
