/*
 * Keeps a per-package count of active notifications in a static map that icons read through
 * getCount. Launcher updates go out as broadcasts limited to this package. On connect the whole
 * map is rebuilt and a general unread-update broadcast is sent. On each posted or removed
 * notification the map is rebuilt again, and a per-app broadcast names that package's launch
 * component.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;

/**
 * Counts the active notifications of each package for the icons' unread badges, and tells the
 * launcher when a package's count changes.
 */
public class BadgeNotificationListener extends NotificationListenerService {

    private static final HashMap<String, Integer> sCounts = new HashMap<String, Integer>();

    static synchronized int getCount(String packageName) {
        Integer count = sCounts.get(packageName);
        // A package with no active notifications reads as 0, never null.
        return count == null ? 0 : count;
    }

    private synchronized void recount() {
        // The count is rebuilt from scratch each time, not adjusted by one, so a missed callback
        // is corrected on the next one.
        sCounts.clear();
        StatusBarNotification[] active = getActiveNotifications();
        for (int i = 0; active != null && i < active.length; i++) {
            String pkg = active[i].getPackageName();
            // Each notification adds its number field, or 1 when that is 0 or less. Two
            // notifications of one package with numbers 0 and 5 give 1 + 5 = 6.
            sCounts.put(pkg, getCount(pkg) + Math.max(1, active[i].getNotification().number));
        }
    }

    @Override
    public void onListenerConnected() {
        recount();
        sendBroadcast(new Intent("com.welrovan.os14.launcher.ACTION_UPDATE_UNREAD").setPackage(getPackageName()));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        changed(sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        changed(sbn.getPackageName());
    }

    private void changed(String pkg) {
        recount();
        Intent launch = getPackageManager().getLaunchIntentForPackage(pkg);
        // A package without a launch activity is still counted, but no per-app broadcast is sent
        // for it.
        if (launch != null && launch.getComponent() != null) {
            sendBroadcast(new Intent("com.welrovan.os14.launcher.ACTION_UNREAD_UPDATE_APP").setPackage(getPackageName())
                    .putExtra("extra_app_componentname", launch.getComponent().flattenToString()));
        }
    }
}
