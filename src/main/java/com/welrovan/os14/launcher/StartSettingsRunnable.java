/*
 * Posted by StartSettingsClickListener after the scale-animation delay; running it calls
 * startSettings on the listener's Launcher.
 */
package com.welrovan.os14.launcher;

final class StartSettingsRunnable implements Runnable {
    final StartSettingsClickListener listener;

    StartSettingsRunnable(StartSettingsClickListener startSettingsClickListener) {
        this.listener = startSettingsClickListener;
    }

    @Override
    public final void run() {
        this.listener.host.startSettings();
    }
}
