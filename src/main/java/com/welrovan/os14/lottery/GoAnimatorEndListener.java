/*
 * Chains the spin after the GO button animation. When that animator ends, it reuses
 * LotteryActivity's rotation animator to turn from 0 to targetRotation over 3000 ms, slowing down
 * as it nears the end.
 */
package com.welrovan.os14.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

/** When the GO press ends, turns the wheel from 0 to the drawn target rotation. */
final class GoAnimatorEndListener extends AnimatorListenerAdapter {
    final GoClickListener listener;

    GoAnimatorEndListener(GoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        LotteryActivity activity = listener.activity;
        // If the rotation animator was never created, nothing spins.
        if (activity.rotationAnimator != null) {
            // Each spin starts from 0, so targetRotation must be the whole turn for this spin, not
            // an amount added to the last one.
            activity.rotationAnimator.setFloatValues(0, activity.targetRotation);
            activity.rotationAnimator.setDuration(3000);
            activity.rotationAnimator.setInterpolator(new DecelerateInterpolator());
            activity.rotationAnimator.start();
        }
    }
}
