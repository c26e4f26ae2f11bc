package com.welrovan.os14.launcher;

import android.animation.Animator;

import com.welrovan.controlcenter.ControlCenterPanel;

/** Back closes the control-center panel: the dim goes at once, the panel after its animation ($5$2). */
final class Launcher$5 implements Runnable {
    final Launcher this$0;

    Launcher$5(Launcher launcher) {
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        ControlCenterPanel panel = (ControlCenterPanel) this$0.mDragLayer.findViewById(R.id.control_center_panel);
        this$0.removeBlurWorkspace();
        Animator animator = panel.createCloseAnimator();
        animator.addListener(new Launcher$5$2(this, panel));
        panel.playAnimator(animator);
    }
}
