/*
 * Runs on the activity's handler and starts the shared GO wobble only when the wheel is idle,
 * spins remain and the animator set exists; otherwise it does nothing.
 */
package com.welrovan.os14.lottery;

/** The idle pulse: wobbles the GO button while spins remain and the wheel stands still. */
final class GoPulseRunnable implements Runnable {
    final LotteryActivity activity;

    GoPulseRunnable(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.spinning && activity.spinCount != 0 && activity.goAnimatorSet != null) {
            activity.goAnimatorSet.start();
        }
    }
}
