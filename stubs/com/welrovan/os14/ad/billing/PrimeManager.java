/*
 * Stand-in for the billing service, which is not here: nothing is purchased, unless a test's own
 * call to {@link #setPurchasedForTest} says so. The app's callers keep their checks as written.
 */
package com.welrovan.os14.ad.billing;

import android.content.Context;

public final class PrimeManager {

    private static boolean sPurchased;

    private PrimeManager() {
    }

    /** For tests only; no run or setting of the app calls it. */
    public static void setPurchasedForTest(boolean purchased) {
        sPurchased = purchased;
    }

    public static boolean isPurchased(Context context) {
        return sPurchased;
    }

    public static boolean markPurchased(Context context) {
        return sPurchased;
    }
}
