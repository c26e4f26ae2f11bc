package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad request (this stand-in sends none). */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
