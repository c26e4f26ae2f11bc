/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: the part its full-screen ads share. A load is answered on the main looper with a filled ad, or with
 * an error when the unit id is empty; show reports shown and impression, then dismissal, to the ad's callback.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class StandInFullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected static <T> void answer(final String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    /** Shows this ad over activity (the stand-in draws nothing); reward, when given, runs before the dismissal. */
    protected final void present(Activity activity, final Runnable reward) {
        final FullScreenContentCallback shownCallback = callback;
        if (shownCallback != null) {
            shownCallback.onAdShowedFullScreenContent();
            shownCallback.onAdImpression();
        }
        // Dismissal is posted to the next main-looper turn with no user action, whereas the real
        // SDK dismisses only when the user closes the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reward != null) reward.run();
                if (shownCallback != null) shownCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
