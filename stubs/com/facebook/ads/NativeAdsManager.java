package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: only its listener type, which the app implements; the stand-in makes no native ads. */
public final class NativeAdsManager {

    private NativeAdsManager() {
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
