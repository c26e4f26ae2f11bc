/*
 * Adds the free-style widget through the launcher's widget list dialog, with the widget host told
 * to allocate id 7, then inspects its slot views. One test checks that the eight empty slots sit
 * on a circle. It also checks that an app chosen through AppsSelectActivity fills only the tapped
 * slot, starts on click and survives a relaunch. The other test checks that a change broadcast for
 * id 8 leaves widget 7 alone.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.os14.widget.freestyle.FreeStyleWidgetView;
import com.welrovan.os14.widget.freestyle.util.FreeStyleSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleWidgetTest {

    private final ComponentName mail = Start.installApp("Mail");
    /**
     * Built after mail is installed, since fields initialize in declaration order.
     */
    private Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

    /** The slots of the launcher's free-style widget. */
    private ViewGroup slots() {
        // Returns the shape group of the first free-style widget among the workspace items, or
        // null when there is none.
        for (View v : Launcher.itemViews(launcher.mWorkspace)) {
            if (v instanceof FreeStyleWidgetView) {
                return (ViewGroup) v.findViewById(R.id.shape);
            }
        }
        return null;
    }

    /** Picks the free-style widget, the last entry of the widgets list; its id is 7. */
    private ViewGroup addWidget() {
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(7);
        launcher.openWidgetAction();
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The list is the second child of the dialog content's first child; its last row is
        // clicked, and idling runs the posted add.
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        list.performItemClick(null, list.getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return slots();
    }

    @Test
    public void emptySlotsOnCircleThenChosenAppShownAndStarted() {
        ViewGroup slots = addWidget();
        int width = launcher.getResources().getDisplayMetrics().widthPixels;
        assertEquals(8, slots.getChildCount());
        for (int i = 0; i < 8; i++) {
            View slot = slots.getChildAt(i);
            assertNull(slot.findViewById(R.id.icon));
            // Offsets are taken from a centre of (width/2, width/2) on both axes, using integer
            // division. Each distance must equal width / 2.5 within 2 pixels, so a 320-pixel width
            // allows 126 to 130.
            double dx = slot.getLeft() + slot.getWidth() / 2 - width / 2;
            double dy = slot.getTop() + slot.getWidth() / 2 - width / 2;
            assertEquals(width / 2.5, Math.hypot(dx, dy), 2);
        }

        slots.getChildAt(2).performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        AppsSelectActivity select = Robolectric.buildActivity(AppsSelectActivity.class, chooser).setup().get();
        ((ListView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View slot = slots.getChildAt(2);
        assertEquals("Mail", ((TextView) slot.findViewById(R.id.title)).getText().toString());
        // Slot 1 staying empty shows that only the tapped slot changed.
        assertNull(slots.getChildAt(1).findViewById(R.id.icon));

        slot.performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        // A fresh launcher still showing Mail in slot 2 means the choice was stored, not just
        // drawn.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("Mail", ((TextView) slots().getChildAt(2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void changeForAnotherWidgetIdIsIgnored() {
        ViewGroup slots = addWidget();
        FreeStyleSettings.setApp(launcher, 7, 0, mail);
        launcher.sendBroadcast(new Intent("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")
                .putExtra("intent_widget_id", 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(slots.getChildAt(0).findViewById(R.id.icon));
    }
}
