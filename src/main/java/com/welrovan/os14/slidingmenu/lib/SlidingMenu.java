/*
 * A plain FrameLayout with only the context constructor; it adds no behaviour of its own here.
 */
package com.welrovan.os14.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The side menu the launcher sits in. Here only its part that shows: a full-screen layer behind the
 * desktop whose background is the desktop's colour wallpaper.
 */
public class SlidingMenu extends FrameLayout {

    public SlidingMenu(Context context) {
        super(context);
    }
}
