/*
 * An AppWidgetHostView with only the context constructor; it adds no behaviour beyond its parent
 * here.
 */
package com.welrovan.os14.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/** A 1x1 widget shown like an app icon; the desktop's align-icons moves it as one. */
public class ShortcutStyleWidgetView extends AppWidgetHostView {

    public ShortcutStyleWidgetView(Context context) {
        super(context);
    }
}
