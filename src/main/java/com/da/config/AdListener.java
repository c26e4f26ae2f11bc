/*
 * Callbacks an ad unit gives its listener, each passing the unit itself.
 */
package com.da.config;

/** What the app hears from an ad unit: its ad was shown, or closed. */
public interface AdListener {
    void onAdShow(AdBase ad);

    void onAdClosed(AdBase ad);
}
