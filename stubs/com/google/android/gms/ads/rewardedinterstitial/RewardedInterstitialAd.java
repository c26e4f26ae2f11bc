/* Stand-in for the Google Mobile Ads SDK, which no registry serves: a rewarded interstitial ad; watching it to the end earns the reward. */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends StandInFullScreenAd {

    protected RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedInterstitialAdLoadCallback callback) {
        answer(adUnitId, new RewardedInterstitialAd(), callback);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        present(activity, new Runnable() {
            @Override
            public void run() {
                // The reward item here carries no type or amount, while the real one reports both.
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
        });
    }
}
