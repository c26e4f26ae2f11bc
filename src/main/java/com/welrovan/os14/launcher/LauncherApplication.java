package com.welrovan.os14.launcher;

import android.app.Application;
import android.content.Context;

/** The launcher's application; keeps its context for code that has none at hand. */
public class LauncherApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
