/*
 * Value holder for one component name, also giving its package name; it does not override equals,
 * so two instances compare by identity.
 */
package com.welrovan.os14.launcher.hideapps;

import android.content.ComponentName;

/** An app the user hid from the drawer. */
public class App {

    private final ComponentName mComponentName;

    public App(ComponentName componentName) {
        mComponentName = componentName;
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    public String getPackageName() {
        return mComponentName.getPackageName();
    }
}
