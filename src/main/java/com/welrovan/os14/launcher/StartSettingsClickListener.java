package com.welrovan.os14.launcher;

import android.view.View;

final class StartSettingsClickListener implements View.OnClickListener {
    final Launcher host;
    // One runnable per listener, so that a second tap within the delay replaces the queued one.
    private final StartSettingsRunnable startSettingsRunnable = new StartSettingsRunnable(this);

    StartSettingsClickListener(Launcher launcher) {
        this.host = launcher;
    }

    @Override
    public final void onClick(View view) {
        // Settings open after SCALE_ANIMATION_DELAYED on the decor view's handler, not
        // immediately.
        this.host.getWindow().getDecorView().getHandler().removeCallbacks(startSettingsRunnable);
        this.host.getWindow().getDecorView().getHandler().postDelayed(startSettingsRunnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
