/*
 * Handles a tap on the Go button. It logs the tap and ignores it while a spin runs, while offline,
 * or when no spins are left. Otherwise it spends one spin and draws a prize and a result type. It
 * then has showResult fill the dialog before any animation runs, and builds a button bounce that
 * starts the spin.
 */
package com.welrovan.os14.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Toast;

import com.welrovan.os14.analytics.EventTracker;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;

final class GoClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    GoClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity.getApplicationContext(), "jackpot_click_go");
        if (activity.spinning) {
            return;
        }

        if (!Utilities.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.no_network_text, Toast.LENGTH_SHORT).show();
            return;
        }

        if (activity.spinCount == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_spin_today), Toast.LENGTH_SHORT).show();
            return;
        }

        activity.showingWallpaper = false;
        activity.showingTheme = false;
        activity.prizeReady = true;

        // start spinning
        --activity.spinCount;
        // The spent spin is saved before the result is drawn, so it stays spent even if the screen
        // closes mid-spin. The key must match LotteryActivity's spinNumKey.
        activity.prefs.edit().putInt("spin_num", activity.spinCount).apply();

        activity.prizeIndex = (int) (Math.random() * 4);
        // onCreate sets configLoaded before any tap, so this normally yields 2 to 5 (for example
        // 0.99*4+2 = 5.96, cast to 5). Otherwise it yields 1 to 5. A value of 5 falls to
        // showResult's default no-prize case.
        activity.resultType = activity.configLoaded
                ? (int) (Math.random() * 4 + 2)
                : (int) (Math.random() * 5 + 1);

        // For example, prizeIndex 2 gives 1080 + 180 = 1260 degrees.
        activity.targetRotation = 1080 + (90 * activity.prizeIndex);
        activity.showResult();

        final AnimatorSet runAnimator = new AnimatorSet();
        runAnimator.playTogether(
                ObjectAnimator.ofFloat(activity.goButton, View.SCALE_X, 1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(activity.goButton, View.SCALE_Y, 1f, 1.5f, 1f)
        );
        runAnimator.setDuration(200);
        runAnimator.addListener(new GoAnimatorEndListener(this));

        new SpinStartRunnable(this, runAnimator).run();
    }
}
