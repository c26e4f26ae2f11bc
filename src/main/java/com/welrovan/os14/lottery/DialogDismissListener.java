/*
 * When a dialog in LotteryActivity is dismissed, cancels any queued GO pulse. If no spin is
 * running and spinCount is not zero, it queues the pulse again after 1000 ms.
 */
package com.welrovan.os14.lottery;

import android.content.DialogInterface;

/** Once the result dialog closes, the GO pulse resumes while spins remain. */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final LotteryActivity activity;

    DialogDismissListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Removing first keeps at most one pulse queued, even if one was already posted before the
        // dialog closed.
        activity.handler.removeCallbacks(activity.goPulseRunnable);
        if (!activity.spinning && activity.spinCount != 0) {
            activity.handler.postDelayed(activity.goPulseRunnable, 1000);
        }
    }
}
