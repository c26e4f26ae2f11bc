/*
 * Robolectric tests for placing app widgets through the launcher's picker, cancelling a widget's
 * configure step, the control-center panel opened from a service notification, and the
 * default-launcher dialog. Widget tests register a fake provider with ShadowAppWidgetManager and
 * pick it from the dialog. They then compare the host view's cell layout params with the saved
 * LauncherModel row.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.os14.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import services.ControlCenterService;

@RunWith(RobolectricTestRunner.class)
public class WidgetsControlCenterTest {

    /**
     * Registers Mail first so the workspace has an app. Repeated calls reuse the same package.
     */
    private static Launcher start() {
        Start.installApp("Mail");
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /**
     * Runs main-looper tasks due within the next second, so short delays and animations finish.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A null configure adds the widget straight away. A component makes the launcher start that
     * configure activity first.
     */
    private static void pickWidget(Launcher l, ComponentName configure) {
        AppWidgetProviderInfo p = new AppWidgetProviderInfo();
        p.provider = new ComponentName("w", "w.Clock");
        p.providerInfo = new ActivityInfo();
        p.providerInfo.applicationInfo = new ApplicationInfo();
        p.minWidth = 110; // 2 x 1 cells
        p.minHeight = 40;
        p.configure = configure;
        ShadowAppWidgetManager m = shadowOf(AppWidgetManager.getInstance(l.getApplicationContext()));
        m.addInstalledProvider(p);
        m.setAllowedToBindAppWidgets(true);
        l.openWidgetAction();
        // The picker's content view holds a group whose second child is the provider list. Item 0
        // is the provider added here.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).performItemClick(null, 0, 0);
        idle();
    }

    private static String widget(Launcher l) {
        for (View v : Launcher.itemViews(l.mWorkspace)) {
            if (v instanceof AppWidgetHostView) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                // Only reached once a host view exists, which the test takes to mean a row is in
                // sBgAppWidgets.
                ItemInfo row = LauncherModel.sBgAppWidgets.get(0);
                // Joins eight numbers with no separators: view cellX, cellY and spans, then the
                // row's. This only stays readable while each is one digit, as in "10211021" = cell
                // 1,0, span 2x1, twice.
                return "" + lp.cellX + lp.cellY + lp.cellHSpan + lp.cellVSpan + row.cellX + row.cellY + row.spanX + row.spanY;
            }
        }
        return null;
    }

    @Test
    public void widgetIsSavedShownAndComesBack() {
        pickWidget(start(), null);
        // A fresh Launcher must show the same cell and span as the saved row, which proves the
        // widget was stored and reloaded.
        assertEquals("10211021", widget(Robolectric.buildActivity(Launcher.class).setup().get()));
    }

    @Test
    public void cancelledConfigureLeavesNothing() {
        Launcher l = start();
        pickWidget(l, new ComponentName("w", "w.Setup"));
        Intent configure = shadowOf(l).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        // Answering the configure request with RESULT_CANCELED must remove the half-added widget,
        // so no host view remains.
        shadowOf(l).receiveResult(configure, Launcher.RESULT_CANCELED, null);
        idle();
        assertNull(widget(l));
    }

    @Test
    public void controlCenterOverDimFromNotificationUnlessSettingOff() throws Exception {
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        // Registers the service's own binder so the launcher's bindService connects to this
        // instance.
        shadowOf(service.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, ControlCenterService.class), service.onBind(null));
        SettingData.switchLauncherModel(service, "launcher_model_ios");
        Utilities.applyLauncherModel(service);
        Launcher l = start();
        idle();
        // Sends the foreground notification's content intent, which opens the panel with a dim
        // view just below it as the second-to-last child. An alpha product near 1 means both are
        // fully shown.
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        idle();
        ControlCenterPanel panel = l.mDragLayer.findViewById(R.id.control_center_panel);
        View dim = l.mDragLayer.getChildAt(l.mDragLayer.getChildCount() - 2);
        assertEquals(1f, dim.getAlpha() * panel.getAlpha(), 0.01f);
        // Panel child 1 toggles night mode. It must store the setting and broadcast the package
        // name plus ".control_center_change_dark_mode".
        panel.getChildAt(1).performClick();
        assertTrue(SettingData.getNightModeEnable(l));
        List<Intent> sent = shadowOf(l.getApplication()).getBroadcastIntents();
        assertEquals(l.getPackageName() + ".control_center_change_dark_mode", sent.get(sent.size() - 1).getAction());
        // Back removes the dim view at once, but the panel only after the looper runs.
        l.onBackPressed();
        assertNull(dim.getParent());
        idle();
        assertNull(panel.getParent());
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // The pref_control_center click switches the control center off. Started services are then
        // cleared, so any service start after the next launch would show up.
        setting.findPreference("pref_control_center").performClick(setting.getPreferenceScreen());
        shadowOf(l).clearStartedServices();
        start();
        idle();
        // A static field keeps its value beyond this test, so it is reset here.
        Utilities.IS_IOS_LAUNCHER = false;
        assertNull(shadowOf(l).getNextStartedService());
    }

    @Test
    public void goOpensHomeSettingsAndLaterCounts() {
        Launcher l = start();
        l.showDefaultLauncherDialog(l);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(l).getNextStartedActivity().getAction());
        // laterCount is static and may carry over from earlier runs, so the check is relative to
        // its value before the click.
        int later = Launcher.laterCount;
        Launcher.showRequestDefaultDialog(l);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals(later + 1, Launcher.laterCount);
    }
}
