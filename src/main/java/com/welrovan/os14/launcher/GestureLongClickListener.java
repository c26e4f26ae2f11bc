package com.welrovan.os14.launcher;

import android.view.View;

/**
 * A long press on the gesture view opens system settings after a delay.
 */
final class GestureLongClickListener implements View.OnLongClickListener {
    final Launcher host;
    // One runnable per listener, so that a second press within the delay replaces the queued one.
    private final GestureSettingsRunnable settingsRunnable = new GestureSettingsRunnable(this);

    GestureLongClickListener(Launcher launcher) {
        this.host = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Settings open after SCALE_ANIMATION_DELAYED on the decor view's handler. Returning true
        // consumes the press, so no click follows.
        this.host.getWindow().getDecorView().getHandler().removeCallbacks(settingsRunnable);
        this.host.getWindow().getDecorView().getHandler().postDelayed(settingsRunnable, Launcher.SCALE_ANIMATION_DELAYED);
        return true;
    }
}
