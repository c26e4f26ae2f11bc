package com.welrovan.os14.lottery;

import com.squareup.picasso.Callback;

/** A wallpaper preview that loads lets the wallpaper prize be shown; one that fails leaves the no-prize fallback. */
final class WallpaperLoadCallback implements Callback {
    final LotteryActivity activity;

    WallpaperLoadCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.canRetry = true;
    }

    @Override
    public final void onError() {
    }
}
