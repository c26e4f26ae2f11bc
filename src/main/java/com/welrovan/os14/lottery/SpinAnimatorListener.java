/*
 * Ties the turntable rotation to the activity state. spinning stays true while the rotation runs,
 * the Go pulse stops when it starts, and the result dialog appears when it ends.
 */
package com.welrovan.os14.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SpinAnimatorListener extends AnimatorListenerAdapter {
    final LotteryActivity activity;

    SpinAnimatorListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.spinning = true;
        if (activity.goAnimatorSet != null) {
            activity.goAnimatorSet.cancel();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.spinning = false;
        activity.showResultDialog();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Only clears spinning here; on Android, cancel() also calls onAnimationEnd, which opens
        // the dialog.
        activity.spinning = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        // Stops the turntable at a turn boundary once prizeReady is set.
        if (activity.prizeReady) {
            activity.rotationAnimator.cancel();
        }
    }
}
