package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: why a load failed. */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // The real SDK's toString gives JSON instead.
        return code + " " + message;
    }
}
