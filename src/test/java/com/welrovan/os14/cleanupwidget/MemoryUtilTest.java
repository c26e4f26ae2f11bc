/*
 * Checks MemoryUtil against Robolectric's ActivityManager and PackageManager shadows. run installs
 * a package and adds one service to a list that is shared across calls and sent again in full each
 * time, so every kill pass sees every service added so far. The shadow's getBackgroundPackage
 * reports the last package passed to killBackgroundProcesses, or null when none was.
 */
package com.welrovan.os14.cleanupwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoryUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowActivityManager am = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();

    /** Runs a service of pkg; pkg is installed with the given flags unless they are negative. */
    private void run(String pkg, int flags) {
        // Negative flags skip installing, which leaves a running service whose package the package
        // manager cannot find.
        if (flags >= 0) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.flags = flags;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(pkg, pkg + ".Sync");
        services.add(service);
        am.setServices(services);
    }

    @Test
    public void readsTotalFromMeminfoAndAvailableFromActivityManager() throws Exception {
        String first;
        // Under Robolectric this reads the host's /proc/meminfo; its first line holds MemTotal,
        // and field 1 after splitting on whitespace is the size in kB, times 1024 for bytes.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            first = reader.readLine();
        }
        long kb = Long.parseLong(first.split("\\s+")[1]);
        assertEquals(kb * 1024, MemoryUtil.getTotalMemory());

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 123456789L;
        am.setMemoryInfo(info);
        assertEquals(123456789L, MemoryUtil.getAvailableMemory(context));
    }

    @Test
    public void killsUserAppsButNeverSystemAppsPlayServicesOrItself() throws Exception {
        run("android.system.ui", ApplicationInfo.FLAG_SYSTEM);
        run("com.google.android.gms", 0);
        run(context.getPackageName(), 0);
        run("com.example.gone", -1);
        MemoryUtil.killBackgroundApps(context);
        // Null means nothing was killed: not the system package, the services package, this app or
        // the uninstalled one.
        assertNull(am.getBackgroundPackage());

        run("com.example.updated", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        MemoryUtil.killBackgroundApps(context);
        // An updated system app is killed even though it also carries FLAG_SYSTEM.
        assertEquals("com.example.updated", am.getBackgroundPackage());

        run("com.example.mail", 0);
        MemoryUtil.cleanInBackground(context);
        // cleanInBackground returns before the kill happens, so the test polls up to 500 times at
        // 10 ms, five seconds in all.
        for (int i = 0; i < 500 && !"com.example.mail".equals(am.getBackgroundPackage()); i++) {
            Thread.sleep(10);
        }
        assertEquals("com.example.mail", am.getBackgroundPackage());
    }
}
