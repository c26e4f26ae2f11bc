/*
 * Queued by GestureLongClickListener after a long press. When the delay ends, it opens system
 * settings through GestureActionUtil, using the listener's Launcher as context.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.launcher.util.GestureActionUtil;

final class GestureSettingsRunnable implements Runnable {
    final GestureLongClickListener listener;

    GestureSettingsRunnable(GestureLongClickListener gestureLongClickListener) {
        this.listener = gestureLongClickListener;
    }

    @Override
    public final void run() {
        GestureActionUtil.startSystemSettings(this.listener.host);
    }
}
