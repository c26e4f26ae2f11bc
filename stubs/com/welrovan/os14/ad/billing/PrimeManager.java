package com.welrovan.os14.ad.billing;

import android.content.Context;

/** Stand-in for the billing service (prime purchase): nothing is bought here, so it answers unpaid. */
public final class PrimeManager {

    /** Only a test's own call sets it. */
    static boolean sPurchased;

    private PrimeManager() {
    }

    public static boolean isPurchased(Context context) {
        return sPurchased;
    }
}
