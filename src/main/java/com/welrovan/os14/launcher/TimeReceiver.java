/*
 * Updates a DigitalClock's text from screen and time broadcasts, and skips updates while the
 * screen is off.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

final class TimeReceiver extends BroadcastReceiver {

    final DigitalClock clock;

    TimeReceiver(DigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Screen-on refreshes the text at once, so the clock shows the current time without
        // waiting for the next minute tick.
        if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
            clock.isScreenOn = true;
            if (clock.mCalendar != null) {
                clock.mCalendar.setTimeInMillis(System.currentTimeMillis());
                clock.setText(DateFormat.format(clock.mFormat, clock.mCalendar));
            }
        } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
            clock.isScreenOn = false;
        } else if ((TextUtils.equals(action, Intent.ACTION_TIME_CHANGED) ||
                TextUtils.equals(action, Intent.ACTION_TIME_TICK)) && clock.isScreenOn) {
            // This is reached only while the screen is on. The text is rebuilt from the current
            // time and the clock's current pattern, which setFormat may have changed since the
            // last tick.
            if (clock.mCalendar != null) {
                clock.mCalendar.setTimeInMillis(System.currentTimeMillis());
                clock.setText(DateFormat.format(clock.mFormat, clock.mCalendar));
            }
        }
    }
}
