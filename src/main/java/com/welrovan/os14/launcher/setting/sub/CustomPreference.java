/*
 * Lets code put any view in a preference row's widget frame and keeps it there as rows are bound
 * again. setWidgetLayout remembers the view, and each onBindView records the new row's frame and
 * reattaches the view. The visible listener runs on every bind, before the widget is attached, and
 * its boolean result is ignored.
 */
package com.welrovan.os14.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A preference whose widget slot holds a view set in code. Its listener runs each time the row is
 * bound, i.e. when the row becomes visible.
 */
public class CustomPreference extends Preference {

    public interface OnPreferenceVisibleListener {
        boolean onPreferenceVisible();
    }

    private OnPreferenceVisibleListener mVisibleListener;
    private View mWidget;
    private ViewGroup mWidgetFrame;

    public CustomPreference(Context context) {
        super(context);
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        mVisibleListener = listener;
    }

    /** Puts the view in the widget slot, at once if a row is bound (no rebind is asked for). */
    public void setWidgetLayout(View widget) {
        mWidget = widget;
        attachWidget();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Read again on every bind because the list may hand over a different row view, and the
        // frame of the old row must not be used.
        mWidgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (mVisibleListener != null) {
            mVisibleListener.onPreferenceVisible();
        }
        attachWidget();
    }

    private void attachWidget() {
        if (mWidgetFrame == null || mWidget == null) {
            return;
        }
        // A view can have only one parent. Detaching it from the previously bound row first stops
        // addView from throwing IllegalStateException when it moves into the new frame.
        if (mWidget.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWidget.getParent()).removeView(mWidget);
        }
        // Clears anything the frame already held, such as an inflated widget layout, so only
        // mWidget shows.
        mWidgetFrame.removeAllViews();
        mWidgetFrame.addView(mWidget);
        // Made visible explicitly, since the frame may be GONE when no widget layout resource was
        // set on the preference.
        mWidgetFrame.setVisibility(View.VISIBLE);
    }
}
