/*
 * Starts a spin: any idle pulse still pending on the activity's handler is dropped before the run
 * animator starts, so the GO wobble cannot begin while the press animation plays.
 */
package com.welrovan.os14.lottery;

import android.animation.AnimatorSet;

/** Starts the GO press animation of a spin; the idle pulse stops meanwhile. */
final class SpinStartRunnable implements Runnable {
    final GoClickListener listener;
    final AnimatorSet runAnimator;

    SpinStartRunnable(GoClickListener listener, AnimatorSet runAnimator) {
        this.listener = listener;
        this.runAnimator = runAnimator;
    }

    @Override
    public final void run() {
        LotteryActivity activity = listener.activity;
        activity.handler.removeCallbacks(activity.goPulseRunnable);
        runAnimator.start();
    }
}
