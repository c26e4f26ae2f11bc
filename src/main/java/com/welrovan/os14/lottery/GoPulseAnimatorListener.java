/*
 * Chains the GO wobble into a loop with GoPulseRunnable: it listens to the activity's wobble
 * animation and, after a normal end, reschedules the runnable on the activity's handler, which
 * starts the wobble again.
 */
package com.welrovan.os14.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Keeps the GO pulse going: a wobble that ends uncancelled posts the next one a second later. */
final class GoPulseAnimatorListener extends AnimatorListenerAdapter {
    final LotteryActivity activity;
    /**
     * Reset at every start, so a cancel only stops the repost for that one run.
     */
    private boolean cancelled;

    GoPulseAnimatorListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!cancelled && !activity.spinning && activity.spinCount != 0) {
            // Removing first keeps at most one pulse pending on the handler.
            activity.handler.removeCallbacks(activity.goPulseRunnable);
            activity.handler.postDelayed(activity.goPulseRunnable, 1000);
        }
    }
}
