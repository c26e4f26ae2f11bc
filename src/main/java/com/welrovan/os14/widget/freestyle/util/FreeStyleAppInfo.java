/*
 * Pairs a slot index of a free-style widget with the component placed in that slot; both fields
 * stay mutable.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.ComponentName;

/** The app chosen for one slot of a free-style widget. */
public class FreeStyleAppInfo {

    public int position;
    public ComponentName componentName;

    public FreeStyleAppInfo(int position, ComponentName componentName) {
        this.position = position;
        this.componentName = componentName;
    }
}
