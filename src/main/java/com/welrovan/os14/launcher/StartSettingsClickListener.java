package com.welrovan.os14.launcher;

import android.view.View;

final class StartSettingsClickListener implements View.OnClickListener {
    final Launcher host;

    StartSettingsClickListener(Launcher launcher) {
        this.host = launcher;
    }

    @Override
    public final void onClick(View view) {
        // Settings open after SCALE_ANIMATION_DELAYED on the decor view's handler, not
        // immediately.
        StartSettingsRunnable startSettingsRunnable = new StartSettingsRunnable(this);
        this.host.getWindow().getDecorView().getHandler().removeCallbacks(startSettingsRunnable);
        this.host.getWindow().getDecorView().getHandler().postDelayed(startSettingsRunnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
