package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An icon with its label under it. For a shortcut the tag is its ShortcutInfo.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        applyIconAndLabel(info.getIcon(iconCache), info.title);
        setTag(info);
    }

    void applyIconAndLabel(Bitmap icon, CharSequence label) {
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
        setText(label);
    }
}
