/*
 * Wraps Google Mobile Ads loading for interstitial, rewarded interstitial and app-open units,
 * keeping each loaded ad object and handing loads to callback objects built around this unit.
 * loadAd and updateAd first check the daily request, show and click counts against the AdSettings
 * limits and flags. After that they issue a load only when the state is "none", "fail" or an
 * expired "suc". For app_open units, setType registers this object for activity callbacks, which
 * track the current activity, and for process lifecycle events. On process start it shows a ready
 * app-open ad or starts a load, and on stop it records the time used to enforce the minimum
 * background interval.
 */
package com.da.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.da.config.util.DebugLog;
import com.da.config.service.DaMixggIntentService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class AdMobBean extends AdBase implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Created once per unit and attached to the app-open ad just before each show.
     */
    FullScreenContentCallback fullScreenCallback = new AdMobFullScreenCallback(this);

    /**
     * The last started or resumed activity, cleared only when that same activity is destroyed;
     * app-open ads are shown on it, and its class name is checked in onStart.
     */
    private Activity currentActivity;

    InterstitialAd interstitialAd;
    RewardedInterstitialAd rewardedInterstitialAd;
    
    AppOpenAd appOpenAd;
    InterstitialAdLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(this);
    RewardedInterstitialAdLoadCallback rewardedLoadCallback = new RewardedLoadCallback(this);
    AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(this);

    /**
     * The time the process last went to the background; it stays -1 until the first ON_STOP.
     */
    long lastStopTime = -1;
    
    /**
     * Does nothing unless a rewarded interstitial is held; the show listener also replaces this
     * unit's listener field.
     */
    public final void showRewarded(Activity activity, AdShowListener showListener) {
        if(rewardedInterstitialAd != null) {
            this.listener = showListener;
            rewardedInterstitialAd.show(activity, new RewardedShowCallback(this, showListener));
        }
    }

    @Override
    public final void loadAd(Context context) {
        // A delegating unit issues no request here at all.
        if(delegate != null) return;
        
        int daily_click_ad = AdSettings.getCount(context, "daily_click_ad");
        int daily_show_ad = AdSettings.getCount(context, "daily_show_ad");
        // Requests are counted as fills plus no-fills; for example, 30 filled and 21 unfilled give
        // 51, which stops loading when maxRequestsPerDay is 50.
        int daily_req_ad = AdSettings.getCount(context, "daily_req_ad_filled") + AdSettings.getCount(context, "daily_req_ad_no_filled");
        // Returns as soon as any one daily count is over its limit.
        if (daily_req_ad > AdSettings.maxRequestsPerDay || daily_show_ad > AdSettings.maxShowsPerDay || daily_click_ad > AdSettings.maxClicksPerDay) return;
        if(!AdSettings.isAllowed(context)) return;
        if(!AdSettings.adEnabled) return;

        if(TextUtils.equals(type, "interstitial")) {
            // With an ad already held, a request goes out only for "none", "fail" or an expired
            // "suc", so "loading" or a fresh "suc" blocks a repeat request.
            if (interstitialAd == null || TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, AdSettings.testMode?"=":placementId, adRequest, interstitialLoadCallback);

                // The state is marked as loading before the result arrives, so a repeat call made
                // while an ad is held is skipped.
                lastRequestTime = System.currentTimeMillis();
                state = "loading";
            }
        } else if(TextUtils.equals(type, "reward_interstitial")) {
            if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(context, AdSettings.testMode?"=":placementId, adRequest, rewardedLoadCallback);
            }
        }
    }

    @Override
    public final void setType(String type) {
        super.setType(type);

        // App open ads are shown when the process comes to the foreground
        if(TextUtils.equals(type, "app_open")) {
            AdSettings.application.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    @Override
    public final boolean isAdReady() {
        // A delegating unit is exactly as ready as its delegate.
        if(delegate != null) return delegate.isAdReady();
        
        if(interstitialAd != null && TextUtils.equals(state, "suc")) return true;
        if(rewardedInterstitialAd != null && TextUtils.equals(state, "suc")) return true;

        // Only the app-open ad is also checked against the one-hour expiry; a held interstitial or
        // rewarded ad counts as ready whenever the state is "suc".
        if(TextUtils.equals(state, "suc") && appOpenAd != null && !isExpired()) return true;

        return super.isAdReady();
    }

    @Override
    public final Object getAd() {
        if(delegate != null) return delegate.getAd();
        super.getAd();

        // Only an interstitial is ever returned, so rewarded and app-open units give null;
        // rewarded ads are shown through showRewarded instead.
        if(TextUtils.equals(type, "interstitial")) {
            if (interstitialAd != null) return interstitialAd;
        }

        return null;
    }

    @Override
    public final void updateAd(Context context) {
        // Repeats loadAd's limit checks and is the only path that loads an app-open ad; unlike
        // loadAd, it does not request an interstitial just because none is held.
        if(delegate != null) return;
        
        int daily_click_ad = AdSettings.getCount(context, "daily_click_ad");
        int daily_show_ad = AdSettings.getCount(context, "daily_show_ad");
        int daily_req_ad = AdSettings.getCount(context, "daily_req_ad_filled") + AdSettings.getCount(context, "daily_req_ad_no_filled");
        if (daily_req_ad > AdSettings.maxRequestsPerDay || daily_show_ad > AdSettings.maxShowsPerDay || daily_click_ad > AdSettings.maxClicksPerDay) return;
        if(!AdSettings.isAllowed(context)) return;
        if(!AdSettings.adEnabled) return;

        new StringBuilder("updateAd ").append(toString());
        DebugLog.log();
        if(TextUtils.equals(type, "interstitial")) {
            if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, AdSettings.testMode?"=":placementId, adRequest, interstitialLoadCallback);

                lastRequestTime = System.currentTimeMillis();
                state = "loading";
            }
        } else if(TextUtils.equals(type, "reward_interstitial")) {
            if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(context, AdSettings.testMode?"=":placementId, adRequest, rewardedLoadCallback);
            }
        } else if(TextUtils.equals(type, "app_open")) {
            if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                AppOpenAd.load(context, AdSettings.testMode?"=":placementId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares identity, so destroying some other activity keeps the current one.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        new StringBuilder("onActivityStarted: ").append(activity);
        // Set on start as well as on resume.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When nothing is ready, this foreground visit is used to request an ad instead.
        if(isAdReady()) {
            String activityName = null;

            if(currentActivity != null) {
                activityName = currentActivity.getLocalClassName();
            } else {
                // An empty name when no activity is tracked, so the download-screen check below
                // cannot match.
                activityName = "";
            }
            
            // For example, an interval of 5 minutes is 300,000 ms, so coming back after 200,000 ms
            // in the background shows nothing.
            long time = System.currentTimeMillis();
            if(!AdSettings.testMode) {
                // Outside test mode, no ad is shown if the app was in the background for less than
                // the configured interval, counted in minutes.
                if(time - lastStopTime < DaMixggIntentService.getIntervalMinutes(AdSettings.application) * DateUtils.MINUTE_IN_MILLIS) return;
            }

            // Shows only an app-open ad of this unit's own (a delegate may be what is ready), never
            // over the theme download screen, nor when app open ads are suppressed or the service
            // disallows a start.
            if(appOpenAd != null && DaMixggIntentService.isStartAllowed(AdSettings.application) && !AdSettings.suppressAppOpen && !TextUtils.equals("com.welrovan.theme.store.ThemeDownloadActivity", activityName)) {
                // The callback is attached before show so that full-screen events for this show
                // reach it.
                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                appOpenAd.show(currentActivity);
                // Recorded only when the show branch is actually taken.
                DaMixggIntentService.recordShown(AdSettings.application);
            }
        } else {
            updateAd(AdSettings.application);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Read by onStart to measure how long the app was in the background.
        lastStopTime = System.currentTimeMillis();
    }
}
