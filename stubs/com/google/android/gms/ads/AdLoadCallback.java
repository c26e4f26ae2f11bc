package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the answer to a load. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
