/*
 * A FrameLayout subclass with only the context constructor; it adds no behaviour of its own.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of a widget of the launcher's own (no other app's provider behind it). */
public class LauncherKKWidgetHostView extends FrameLayout {

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }
}
