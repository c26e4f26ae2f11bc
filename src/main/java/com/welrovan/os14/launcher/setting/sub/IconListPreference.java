/*
 * Passes its XML attributes straight to ListPreference and adds no behaviour of its own, so it
 * acts as a plain list preference.
 */
package com.welrovan.os14.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/** A list preference; the row shows the icon set on it (the custom folder image, for instance). */
public class IconListPreference extends ListPreference {

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
