/*
 * Sends process lifecycle events to an AdMobBean: ON_START calls onStart and ON_STOP calls onStop,
 * with each call gated by the logger when one is supplied. The catch-all ON_ANY pass and every
 * other event do nothing.
 */
package com.da.config;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdMobBean_LifecycleAdapter implements GeneratedAdapter {

    final AdMobBean mReceiver;

    AdMobBean_LifecycleAdapter(AdMobBean receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Without a logger, each matching event calls straight through to the receiver.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                this.mReceiver.onStop();
            }
            return;
        }
    }
}
