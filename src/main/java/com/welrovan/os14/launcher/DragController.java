/*
 * Keeps the icons picked in edit mode and their tint. toggleSelected adds or drops one,
 * clearSelection resets them all, and isEnableCreateFolder reads the count.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import java.util.ArrayList;

/**
 * The icons picked in edit mode (a tap picks or drops one), to be handled together.
 */
public class DragController {

    final ArrayList<View> mSelectedViews = new ArrayList<View>();

    /** Picks the icon, or drops it if it was picked; a picked icon is tinted. */
    void toggleSelected(View v) {
        // remove() both tests and drops, so the list never holds the same view twice.
        if (mSelectedViews.remove(v)) {
            v.setBackground(null);
        } else {
            mSelectedViews.add(v);
            v.setBackgroundResource(R.color.overview_selected_item);
        }
    }

    void clearSelection() {
        for (View v : mSelectedViews) {
            v.setBackground(null);
        }
        // Backgrounds are reset before clearing, because after clear() the views can no longer be
        // reached.
        mSelectedViews.clear();
    }

    /** A folder can be made once two or more apps are picked. */
    public boolean isEnableCreateFolder(int screen, boolean fromEditMode) {
        // For example, one pick gives false and two give true.
        return mSelectedViews.size() >= 2;
    }
}
