/*
 * A TextView that shows the current hour and minute, kept up to date by a TimeReceiver and a
 * settings observer. The constructor creates the calendar and picks a 12- or 24-hour pattern.
 * Attaching to a window registers the observer and the broadcast receiver, and detaching removes
 * both. TimeReceiver writes the text from mCalendar and mFormat, so no time appears until its
 * first screen-on, tick or time-change broadcast arrives.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Like AnalogClock, but digital.
 */
public class DigitalClock extends TextView {

    /**
     * Shared with TimeReceiver, which skips every update while this stays null after a failed
     * getInstance.
     */
    Calendar mCalendar;
    String mFormat;
    /**
     * Starts true so that ticks update the text before any screen broadcast has arrived; only
     * TimeReceiver changes it.
     */
    boolean isScreenOn = true;
    private final BroadcastReceiver mReceiver = new TimeReceiver(this);
    private FormatChangeObserver mFormatChangeObserver;

    public DigitalClock(Context context) {
        this(context, null);
    }

    private final class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public final void onChange(boolean selfChange) {
            setFormat();
        }
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            mCalendar = Calendar.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mFormatChangeObserver == null)
            mFormatChangeObserver = new FormatChangeObserver();

        setFormat();
    }

    private void setFormat() {
        // At 13:05 the pattern "k:mm" gives "13:05" and "h:mm" gives "1:05"; neither pattern adds
        // an AM/PM marker.
        mFormat = DateFormat.is24HourFormat(getContext()) ? "k:mm" : "h:mm";
    }

    @Override
    protected void onAttachedToWindow() {
        // Watches every system setting and its descendants, so a switch between 12- and 24-hour
        // display reaches setFormat. Detaching stops the watch, so the format is read again here.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        setFormat();
        try {
            // The same receiver object is registered with four separate filters, and the single
            // unregisterReceiver call on detach removes it; a failure here is only logged.
            getContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
            getContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            getContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            getContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
        try {
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of the TextView name.
        event.setClassName(DigitalClock.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Matches the class name set on accessibility events above.
        info.setClassName(DigitalClock.class.getName());
    }
}
