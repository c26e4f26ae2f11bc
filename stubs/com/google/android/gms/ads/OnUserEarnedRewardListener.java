/* Stand-in for the Google Mobile Ads SDK, which no registry serves: told when the user has earned a reward. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
