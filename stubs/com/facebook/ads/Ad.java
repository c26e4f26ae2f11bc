package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK, which no registry serves: an ad. */
public interface Ad {
}
