/*
 * Picasso callback for the theme preview: a successful load sets the activity's prizeReady flag,
 * and an error leaves the flag as it was.
 */
package com.welrovan.os14.lottery;

import com.squareup.picasso.Callback;

/** A theme preview that loads lets the theme prize be shown; one that fails leaves the no-prize fallback. */
class ThemeLoadCallback implements Callback {
    final LotteryActivity activity;

    ThemeLoadCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.prizeReady = true;
    }

    @Override
    public final void onError() {
    }
}
