/*
 * Checks that DigitalClock redraws the time on tick and time-change broadcasts, skips ticks while
 * the screen is off, catches up when it comes back on, and watches the 12/24-hour setting only
 * while attached.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DigitalClockTest {

    private static void send(Activity activity, String action) {
        activity.sendBroadcast(new Intent(action));
        // Idling the main looper runs the receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShowsNow(DigitalClock clock, long before) {
        String format = DateFormat.is24HourFormat(clock.getContext()) ? "k:mm" : "h:mm";
        // Either the minute at the start or the current one is accepted, so crossing a minute
        // boundary mid-test cannot fail it.
        assertTrue(Arrays.asList(DateFormat.format(format, before).toString(),
                DateFormat.format(format, System.currentTimeMillis()).toString())
                .contains(clock.getText().toString()));
    }

    @Test
    public void showsTheTimeOnTicksAndTimeChangesButNotWhileTheScreenIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DigitalClock clock = new DigitalClock(activity);
        activity.setContentView(clock);
        long before = System.currentTimeMillis();

        send(activity, Intent.ACTION_TIME_TICK);
        assertShowsNow(clock, before);

        // Clearing the text first proves that the next broadcast wrote it.
        clock.setText("");
        send(activity, Intent.ACTION_TIME_CHANGED);
        assertShowsNow(clock, before);

        send(activity, Intent.ACTION_SCREEN_OFF);
        clock.setText("");
        send(activity, Intent.ACTION_TIME_TICK);
        assertEquals("", clock.getText().toString());
        send(activity, Intent.ACTION_SCREEN_ON);
        // Turning the screen on refreshes at once, without waiting for a tick.
        assertShowsNow(clock, before);

        // The 12/24-hour watch lasts while the clock is on screen.
        activity.setContentView(new View(activity));
        // Replacing the content detaches the clock and removes its settings observer; attaching it
        // again adds exactly one back.
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
        activity.setContentView(clock);
        assertEquals(1, shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
    }
}
