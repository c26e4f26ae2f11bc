/*
 * Watches the control-center panel's close animation and removes the panel from the launcher's
 * drag layer when the animation ends or is cancelled. It reaches the launcher through the
 * ControlCenterCloseRunnable that created it.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.controlcenter.ControlCenterPanel;

final class ControlCenterCloseAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Held only to reach its launcher's mDragLayer.
     */
    final ControlCenterCloseRunnable closeRunnable;
    /**
     * The panel whose close animation is watched; it is the view removed.
     */
    final ControlCenterPanel controlCenterPanel;

    ControlCenterCloseAnimatorListener(ControlCenterCloseRunnable outer, ControlCenterPanel controlCenterPanel) {
        this.closeRunnable = outer;
        this.controlCenterPanel = controlCenterPanel;
    }

    /**
     * Animator calls onAnimationEnd after a cancel, so removal runs twice. ViewGroup.removeView
     * does nothing for a view that is no longer a child.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        this.closeRunnable.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The panel leaves the drag layer however the animation stops.
        this.closeRunnable.launcher.mDragLayer.removeView(this.controlCenterPanel);
    }
}
