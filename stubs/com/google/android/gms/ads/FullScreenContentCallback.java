package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: events of a full-screen ad. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
