/*
 * Copies a system AppWidgetProviderInfo into this subclass by writing it to a Parcel and reading
 * it back through the parent's Parcel constructor.
 */
package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/**
 * A widget provider as the launcher keeps it (LauncherModel.sWidgetCache): a copy of the system's info.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {

    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // Rewinds to the start; otherwise reading would begin after the data just written.
        p.setDataPosition(0);
        LauncherAppWidgetProviderInfo copy = new LauncherAppWidgetProviderInfo(p);
        p.recycle();
        return copy;
    }
}
