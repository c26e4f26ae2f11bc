/* Stand-in for the Google Mobile Ads SDK, which no registry serves: an interstitial ad. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {

    protected InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Loads for any non-empty unit id, unlike the real SDK, which can fail with no fill.
        answer(adUnitId, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
