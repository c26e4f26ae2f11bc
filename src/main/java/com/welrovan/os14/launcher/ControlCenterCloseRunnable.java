package com.welrovan.os14.launcher;

import android.animation.Animator;

import com.welrovan.controlcenter.ControlCenterPanel;

/** Back closes the control-center panel: the dim goes at once, the panel after its animation (ControlCenterCloseAnimatorListener). */
final class ControlCenterCloseRunnable implements Runnable {
    final Launcher this$0;

    ControlCenterCloseRunnable(Launcher launcher) {
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        ControlCenterPanel panel = (ControlCenterPanel) this$0.mDragLayer.findViewById(R.id.control_center_panel);
        this$0.removeBlurWorkspace();
        Animator animator = panel.createCloseAnimator();
        animator.addListener(new ControlCenterCloseAnimatorListener(this, panel));
        panel.playAnimator(animator);
    }
}
