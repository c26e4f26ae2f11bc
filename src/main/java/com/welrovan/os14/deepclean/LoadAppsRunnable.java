/*
 * Collects the apps to offer for deep cleaning and hands them to DeepCleanFragment. Package names
 * come from running processes and then running services, kept unique in first-seen order, filtered
 * to installed user apps, and turned into AppItems with a label and icon. The results replace the
 * fragment's appsList and checkedMap, and then updateHandler gets message 1.
 */
package com.welrovan.os14.deepclean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.battery.model.AppItem;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.welrovan.os14.cleanupwidget.MemoryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs off the main thread: lists the running user apps other than this one (running processes and
 * services, as MemoryUtil reads them), all checked, then asks updateHandler to show them.
 */
final class LoadAppsRunnable implements Runnable {
    final DeepCleanFragment fragment;

    LoadAppsRunnable(DeepCleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment's activity must still be set when this runs; it is the Context for every
        // lookup.
        Context context = fragment.activity;
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A LinkedHashSet drops the duplicates that an app's several processes and services
        // produce, and keeps first-seen order.
        Set<String> packages = new LinkedHashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = AndroidProcesses.getRunningAppProcessInfo(context);
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process name is its package, with ":name" for an app's extra processes.
                packages.add(process.processName.split(":")[0]);
            }
        }
        // At most 64 services are listed.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(64);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service != null) {
                    packages.add(service.service.getPackageName());
                }
            }
        }
        // New list and map, so the main thread never sees a half-filled one.
        List<AppItem> apps = new ArrayList<>();
        Map<Integer, Boolean> checked = new HashMap<>();
        for (String packageName : packages) {
            // Skips this app and any package whose name starts with this app's package name.
            if (packageName.startsWith(context.getPackageName())) {
                continue;
            }
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                if (MemoryUtil.isUserApp(info)) {
                    AppItem item = new AppItem();
                    item.packageName = packageName;
                    item.label = info.loadLabel(pm).toString();
                    item.icon = info.loadIcon(pm);
                    // Keys are positions in apps, taken before the add, so key i marks
                    // apps.get(i); every app starts checked.
                    checked.put(apps.size(), true);
                    apps.add(item);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed for this user: nothing to show.
            }
        }
        // Both fields are set before the message is sent, so the handler reads the new data.
        fragment.appsList = apps;
        fragment.checkedMap = checked;
        Handler handler = fragment.updateHandler;
        // Without a handler the data is still stored, but nothing is told to show it.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }
}
