/*
 * Load result handler for one AdMobBean's interstitial request; its failure path matches the
 * app-open and rewarded handlers.
 */
package com.da.config;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Stores a filled interstitial in its AdMobBean; a failed load counts as an unfilled request. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final AdMobBean bean;

    public InterstitialLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // The shared full-screen callback is attached before storing, so a later show reports its
        // dismissal, which clears the bean and loads the next ad.
        ad.setFullScreenContentCallback(bean.fullScreenCallback);
        bean.interstitialAd = ad;
        bean.onAdLoadSuccess();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        bean.state = "fail";
        AdSettings.incrementCount(AdSettings.application, "daily_req_ad_no_filled");
    }
}
