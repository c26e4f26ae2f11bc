package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: events of an interstitial ad. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
