/*
 * Long-press listener for the DIY item that only gives haptic feedback through the launcher and
 * otherwise leaves the event to the view.
 */
package com.welrovan.os14.launcher;

import android.view.View;

final class OverviewDiyLongClickListener implements View.OnLongClickListener {
    final Launcher host;

    OverviewDiyLongClickListener(Launcher launcher) {
        this.host = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so the view's click can still fire.
        Launcher.performLongPressHaptic(this.host);
        return false;
    }
}
