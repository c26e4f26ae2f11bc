/*
 * Shows an icon bitmap above a text label and can draw an unread badge over it.
 * applyFromShortcutInfo fills the icon and label from the shortcut and keeps the shortcut as the
 * view's tag. setBadgeCount stores a count and redraws only when it changes, and onDraw paints a
 * red circle with the count in white after the normal text drawing.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
        // The icon is set as the top compound drawable, which puts the label below it.
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
        setText(label);
    }

    /** The unread count drawn at the icon's top right; none when 0. */
    int mBadgeCount;

    /**
     * Redrawing only on a change spares an invalidate when the same count arrives again.
     */
    void setBadgeCount(int count) {
        if (count != mBadgeCount) {
            mBadgeCount = count;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeCount > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            float r = getTextSize() * 0.8f;
            // The circle sits at the icon's right edge, pulled in by half its radius. With width
            // 200, iconSizePx 120 and text size 30, r is 24 and cx is 100 + 60 - 12 = 148, plus
            // the scroll offset.
            float cx = getScrollX() + getWidth() / 2f + Launcher.getDeviceProfile().iconSizePx / 2f - r / 2;
            float cy = getScrollY() + getPaddingTop() + r / 2;
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            // Counts above 99 show as "99+". Subtracting half of ascent plus descent, where ascent
            // is negative, centres the glyphs vertically on cy.
            canvas.drawText(mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount), cx,
                    cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
