/*
 * Load result handler for one AdMobBean's rewarded interstitial; the earned reward is reported
 * separately through RewardedShowCallback.
 */
package com.da.config;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/** Stores a filled rewarded interstitial in its AdMobBean; a failed load counts as an unfilled request. */
public class RewardedLoadCallback extends RewardedInterstitialAdLoadCallback {
    private final AdMobBean bean;

    public RewardedLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        // The callback is attached, the ad stored, then onAdLoadSuccess called, the same order as
        // for interstitials, so the ad is in place when that method runs.
        ad.setFullScreenContentCallback(bean.fullScreenCallback);
        bean.rewardedInterstitialAd = ad;
        bean.onAdLoadSuccess();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        bean.state = "fail";
        AdSettings.incrementCount(AdSettings.application, "daily_req_ad_no_filled");
    }
}
