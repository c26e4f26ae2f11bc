/*
 * Holds the launchable apps in one shared list.
 */
package com.welrovan.os14.launcher;

import java.util.ArrayList;

/**
 * Every launchable app, in name order.
 */
public class AllAppsList {

    /**
     * Callers read and copy this list directly; nothing here guards it.
     */
    public final ArrayList<AppInfo> data = new ArrayList<AppInfo>();
}
