/*
 * Loads and reports one Facebook Audience Network interstitial for a configured unit, and the unit
 * acts as its own ad listener. Before any request it requires the Facebook app to be installed,
 * the network to be ready, and the daily counts and AdSettings flags to allow it. updateAd also
 * stores whether Facebook and a connection were present. The callbacks feed the shared daily
 * counters and the inherited state string, and dismissal destroys the ad, tells the listener and
 * asks for a replacement at once.
 */
package com.da.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.da.config.util.DebugLog;
import com.da.config.util.NetworkUtil;
import com.da.config.util.SettingsStore;
import com.da.config.service.DaMixggIntentService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

public final class FacebookAdBean extends AdBase implements InterstitialAdListener, NativeAdsManager.Listener {

    private InterstitialAd interstitialAd;

    private int loadAttempts = 0;

    /**
     * Cached check result: -1 means unknown, 1 means installed, and 0 means not installed or the
     * lookup failed; it is set once and never recomputed.
     */
    private static int fbInstalledState = -1;
    private static boolean isFacebookInstalled(Context context) {
        if (fbInstalledState == -1) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                if (info != null) {
                    fbInstalledState = 1;
                } else {
                    fbInstalledState = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fbInstalledState = 0;
            }
        }
        if (fbInstalledState == 0) {
            DebugLog.log();
            return false;
        }

        return true;
    }


    @Override
    public final void loadAd(Context context) {
        if (!isFacebookInstalled(context)) {
            DebugLog.log();
            return;
        }
        if(!AdSettings.testMode && !DaMixggIntentService.isNetworkReady(context)) return;

        int daily_click_ad = AdSettings.getCount(context, "daily_click_ad");
        int daily_show_ad = AdSettings.getCount(context, "daily_show_ad");
        int daily_req_ad = AdSettings.getCount(context, "daily_req_ad_filled") + AdSettings.getCount(context, "daily_req_ad_no_filled");
        if (daily_req_ad > AdSettings.maxRequestsPerDay || daily_show_ad > AdSettings.maxShowsPerDay || daily_click_ad > AdSettings.maxClicksPerDay) return;
        if(!AdSettings.isAllowed(context)) return;
        if(!AdSettings.adEnabled) return;

        // Unlike the AdMob unit, a delegating unit here forwards the load, but only after this
        // unit's own install, network and limit checks pass.
        if(delegate != null) {
            delegate.loadAd(context);
            return;
        }

        super.loadAd(context);

        if(TextUtils.equals(type, "interstitial")) {
            // A held ad with a fresh "suc" blocks a repeat request, while a fill older than an
            // hour leads to a new ad object.
            if (interstitialAd == null
                    || TextUtils.equals(state, "fail") || TextUtils.equals(state, "none")
                    || (TextUtils.equals(state, "suc") && isExpired())) {
                
                if(AdSettings.testMode) {
                     interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
                } else {
                     interstitialAd = new InterstitialAd(context, placementId);
                }

                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                        .withAdListener(this)
                        .build());
                // The state becomes loading before the result arrives; the success path or onError
                // later moves it to suc or fail.
                state = "loading";
                lastRequestTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final boolean isAdReady() {
        if(delegate != null) {
            return delegate.isAdReady();
        }

        super.isAdReady();

        // Readiness asks the SDK whether the ad has loaded rather than reading state, so only
        // interstitial units can ever be ready.
        switch (type) {
            case "interstitial": {
                return interstitialAd != null && interstitialAd.isAdLoaded();
            }
        }
        return false;
    }

    @Override
    public final Object getAd() {
        if(delegate != null) {
            return delegate.getAd();
        }
        
        super.getAd();

        // The ad is returned only once the SDK reports it as loaded.
        if(type.equals("interstitial")) {
            return (interstitialAd != null && interstitialAd.isAdLoaded()) ? interstitialAd : null;
        } else {
            return null;
        }
    }

    @Override
    public final void updateAd(Context context) {
        // A null context exits before anything is saved; otherwise both flags are stored on every
        // call, even when later checks stop the load.
        if(context == null) return;

        boolean hasFacebook = isFacebookInstalled(context);
        boolean hasConnection = NetworkUtil.isConnected();

        String fbState;
        if(hasFacebook) {
            fbState = "hasfb";
        } else {
            DebugLog.log();
            fbState = "nofb";
        }

        SettingsStore.save(context, "newad_fb_request_fb_para", fbState);
        SettingsStore.save(context, "newad_fb_request_conn_para", hasConnection?"hasconn":"noconn");

        if(!hasFacebook || !hasConnection) return;
        
        if(!AdSettings.testMode && !DaMixggIntentService.isNetworkReady(context)) return;

        // A delegating unit stops here without forwarding, unlike in loadAd.
        if(delegate != null) return;

        int daily_click_ad = AdSettings.getCount(context, "daily_click_ad");
        int daily_show_ad = AdSettings.getCount(context, "daily_show_ad");
        int daily_req_ad = AdSettings.getCount(context, "daily_req_ad_filled") + AdSettings.getCount(context, "daily_req_ad_no_filled");
        if (daily_req_ad > AdSettings.maxRequestsPerDay || daily_show_ad > AdSettings.maxShowsPerDay || daily_click_ad > AdSettings.maxClicksPerDay) return;
        if(!AdSettings.isAllowed(context)) return;
        if(!AdSettings.adEnabled) return;

        super.updateAd(context);

        if(TextUtils.equals(type, "interstitial")) {
            // There is no expiry check here, so a held "suc" ad is kept however old it is, and
            // only loadAd replaces expired fills.
            if (interstitialAd == null
                    || TextUtils.equals(state, "fail") || TextUtils.equals(state, "none")) {
                
                if(AdSettings.testMode) {
                     interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
                } else {
                     interstitialAd = new InterstitialAd(context, placementId);
                }

                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                        .withAdListener(this)
                        .build());
                lastRequestTime = System.currentTimeMillis();
                state = "loading";
            }
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Clicks, impressions and unfilled requests recorded by these callbacks feed the daily
        // counters that gate every load.
        AdSettings.incrementCount(AdSettings.application, "daily_click_ad");
    }

    @Override
    public final void onAdError(AdError error) {
        new StringBuilder("onAdError ").append(error.getErrorMessage()).append(toString());
        DebugLog.log();

        // Counts as an unfilled request; the ad object is kept, unlike in onError.
        AdSettings.incrementCount(AdSettings.application, "daily_req_ad_no_filled");
        state = "fail";
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Both load callbacks go through the shared success path, which also counts the fill.
        onAdLoadSuccess();
    }

    @Override
    public final void onAdsLoaded() {
        onAdLoadSuccess();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        AdSettings.incrementCount(AdSettings.application, "daily_req_ad_no_filled");

        // State is cleared only when an ad is held, so an error with no ad leaves the state as it
        // was but still counts as unfilled.
        if(interstitialAd != null) {
            interstitialAd = null;
            state = "fail";

            new StringBuilder("onError ").append(adError.getErrorCode()).append(" ").append(adError.getErrorMessage())
                    .append(toString());
            DebugLog.log();
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // Destroying the ad and resetting the state to none lets the updateAd call below build and
        // load a fresh ad.
        if(interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
            state = "none";
        }

        if(listener != null) listener.onAdClosed(this);

        updateAd(AdSettings.application);
        new StringBuilder("onInterstitialDismissed ").append(toString());
        DebugLog.log();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        new StringBuilder("onInterstitialDisplayed ").append(toString());
        DebugLog.log();
        
        // The listener hears of the show here, while the daily show count is raised separately in
        // onLoggingImpression.
        if(listener != null) listener.onAdShow(this);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdSettings.incrementCount(AdSettings.application, "daily_show_ad");
    }
}
