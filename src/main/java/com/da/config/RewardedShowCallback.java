/*
 * Keeps its own AdShowListener, apart from the unit's listener, so the reward goes only to the
 * listener passed here; with null, no one is told.
 */
package com.da.config;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** Tells the show listener of a rewarded ad that the user has earned the reward. */
public class RewardedShowCallback implements OnUserEarnedRewardListener {
    private final AdMobBean bean;
    private final AdShowListener listener;

    public RewardedShowCallback(AdMobBean bean, AdShowListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        if (listener != null) listener.onRewarded(bean);
    }
}
