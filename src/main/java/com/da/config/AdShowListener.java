/*
 * Rewarded units call onRewarded in addition to show and close.
 */
package com.da.config;

/** Listener for a rewarded show: also told when the user has earned the reward. */
public interface AdShowListener extends AdListener {
    void onRewarded(AdBase ad);
}
