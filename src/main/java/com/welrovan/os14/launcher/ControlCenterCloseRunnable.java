/*
 * Finds the panel by id in the drag layer, removes the workspace blur, builds the panel's close
 * animator, attaches the removal listener and plays it.
 */
package com.welrovan.os14.launcher;

import android.animation.Animator;

import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * Back closes the control-center panel: the dim goes at once, the panel after its animation
 * (ControlCenterCloseAnimatorListener).
 */
final class ControlCenterCloseRunnable implements Runnable {
    final Launcher launcher;

    ControlCenterCloseRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        ControlCenterPanel panel = (ControlCenterPanel) launcher.mDragLayer.findViewById(R.id.control_center_panel);
        launcher.removeBlurWorkspace();
        Animator animator = panel.createCloseAnimator();
        // The listener is added before playing, so the end or cancel callback cannot be missed.
        animator.addListener(new ControlCenterCloseAnimatorListener(this, panel));
        panel.playAnimator(animator);
    }
}
