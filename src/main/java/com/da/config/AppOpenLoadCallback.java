/*
 * Load result handler for one AdMobBean's app-open request. A fill is stored in appOpenAd before
 * onAdLoadSuccess runs; a failure sets state "fail" and bumps the daily unfilled-request count.
 */
package com.da.config;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Stores a filled app-open ad in its AdMobBean (onStart attaches the full-screen callback when it shows it); a
 * failed load counts as an unfilled request.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private final AdMobBean bean;

    public AppOpenLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        bean.appOpenAd = ad;
        bean.onAdLoadSuccess();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        bean.state = "fail";
        AdSettings.incrementCount(AdSettings.application, "daily_req_ad_no_filled");
    }
}
