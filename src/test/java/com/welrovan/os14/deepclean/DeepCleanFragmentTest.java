/*
 * Drives the deep-clean screen through Host, a subclass that records each page it starts. start
 * installs packages, each with a running service, launches the screen and waits for the background
 * loader to fill in the count text. Tests then tick rows, confirm through the dialog and check
 * which app-details pages opened. Only the last page is opened for a result, and its return
 * switches the screen to the completion view.
 */
package com.welrovan.os14.deepclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.os14.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanFragmentTest {

    /**
     * Set by start, which every test calls before touching views.
     */
    private Host activity;

    /** The host, noting each page as it opens: Robolectric keeps the intent object, which the fragment reuses. */
    public static class Host extends DeepCleanActivity {
        final List<String> opened = new ArrayList<>();

        @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            // The entry is built as a string at once because the intent object is reused, so
            // keeping it would let later changes rewrite earlier records; a negative request code
            // marks a plain start.
            opened.add(intent.getAction() + " " + intent.getDataString() + (requestCode >= 0 ? " for result" : ""));
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /** Installs the packages (system ones with FLAG_SYSTEM), each running a service, then starts the screen. */
    private void start(String... packages) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // Packages whose names start with android. are installed as system apps.
            info.applicationInfo.flags = pkg.startsWith("android.") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(pkg, pkg + ".Sync");
            services.add(service);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        activity = Robolectric.buildActivity(Host.class).setup().get();
        // The loader runs on its own thread, then posts to the main looper.
        for (int i = 0; i < 500 && text(R.id.tv_background_apps_number).isEmpty(); i++) {
            // Up to 500 rounds of 10 ms; idling the main looper each round runs the loader's
            // posted result, and an empty count text means it has not arrived yet.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then runs main-looper tasks posted with delays of up to 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.background_app_list);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // suits the short lists used here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Presses deep clean, then the dialog's enable_now button, and checks that the dialog has
     * closed.
     */
    private void confirm() {
        activity.findViewById(R.id.btn_deep_clean).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.enable_now).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void listsRunningUserAppsAndCountsThem() throws Exception {
        // Of four packages, the system one and this app are left out, so two remain, listed in
        // install order.
        start("com.example.mail", "android.system.ui", RuntimeEnvironment.getApplication().getPackageName(), "com.example.maps");

        assertEquals("2 apps are taking up memory", text(R.id.tv_background_apps_number));
        assertEquals("com.example.mail", ((TextView) row(0).findViewById(R.id.app_label)).getText().toString());
        assertEquals("com.example.maps", ((TextView) row(1).findViewById(R.id.app_label)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.background_app_list)).getAdapter().getItemCount());
    }

    @Test
    public void confirmingOpensEachTickedAppThenShowsCompletion() throws Exception {
        start("com.example.a", "com.example.b", "com.example.c");
        // Rows start ticked; this click unticks b, so only a and c should open.
        row(1).findViewById(R.id.app_checkbox).performClick();
        confirm();

        String details = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        assertEquals(Arrays.asList(details + " package:com.example.a", details + " package:com.example.c for result"),
                activity.opened);

        ShadowActivity shadow = shadowOf(activity);
        // The first started intent, for a, is skipped; c's is answered with RESULT_CANCELED, and
        // even a cancel brings up the completion view.
        shadow.getNextStartedActivity();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.findViewById(R.id.deep_clean_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.complete_clean_view).getVisibility());
        // 900 ms of looper time lets the completion icon and the circle fade fully in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(1f, activity.findViewById(R.id.complete_icon).getAlpha(), 0f);
        assertEquals(1f, activity.findViewById(R.id.circle).getAlpha(), 0f);

        activity.findViewById(R.id.back_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingWithNothingTickedOnlyToasts() throws Exception {
        start("com.example.a");
        // Unticking the only row leaves nothing chosen, so confirming shows a toast and opens no
        // page.
        row(0).findViewById(R.id.app_checkbox).performClick();
        confirm();

        assertEquals(activity.getString(R.string.choose_app_clean), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.opened.isEmpty());
    }

    @Test
    public void noRunningAppsShowsNothingToClean() throws Exception {
        // With no packages the count text shows nothing_to_clean, which is also what ends start's
        // polling.
        start();

        assertEquals(activity.getString(R.string.nothing_to_clean), text(R.id.tv_background_apps_number));
    }
}
