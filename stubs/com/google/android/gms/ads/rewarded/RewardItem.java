package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the reward earned (the stand-in grants no amount). */
public interface RewardItem {
}
