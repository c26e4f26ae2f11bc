/*
 * One instance per AdMobBean, which the load callbacks attach to each filled ad. Impressions and
 * clicks bump the daily counters kept by AdSettings, so AdSettings.application must be set first.
 */
package com.da.config;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events of an AdMobBean's ad: counts impressions and clicks, tells the unit's listener, and on
 * dismissal drops the shown ad (it cannot be shown twice) and requests the next.
 */
public class AdMobFullScreenCallback extends FullScreenContentCallback {
    private final AdMobBean bean;

    public AdMobFullScreenCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (bean.listener != null) bean.listener.onAdShow(bean);
    }

    @Override
    public void onAdImpression() {
        AdSettings.incrementCount(AdSettings.application, "daily_show_ad");
    }

    @Override
    public void onAdClicked() {
        AdSettings.incrementCount(AdSettings.application, "daily_click_ad");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Every ad slot is cleared and state set to "none" before the listener runs; updateAd then
        // starts the next load.
        bean.interstitialAd = null;
        bean.rewardedInterstitialAd = null;
        bean.appOpenAd = null;
        bean.state = "none";
        if (bean.listener != null) bean.listener.onAdClosed(bean);
        bean.updateAd(AdSettings.application);
    }
}
