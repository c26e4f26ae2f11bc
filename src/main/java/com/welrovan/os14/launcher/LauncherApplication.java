/*
 * Keeps itself as a static context, then calls Utilities.applyLauncherModel before
 * LauncherAppState.init; getContext returns null until onCreate has run.
 */
package com.welrovan.os14.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The launcher's application: keeps its context and sets up LauncherAppState.
 */
public class LauncherApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Utilities.applyLauncherModel(this);
        LauncherAppState.init(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
