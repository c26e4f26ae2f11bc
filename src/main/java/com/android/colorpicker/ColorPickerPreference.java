package com.android.colorpicker;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A colour preference: its row shows a swatch of the stored colour. */
public class ColorPickerPreference extends Preference {

    private int mColor = 0xFFFFFFFF;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        mColor = restorePersistedValue ? getPersistedInt(mColor)
                : (defaultValue instanceof Integer ? (Integer) defaultValue : mColor);
    }

    /** Sets the colour, stores it under the key and redraws the swatch. */
    public void a(int color) {
        mColor = color;
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame != null) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(mColor);
            int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
            frame.removeAllViews();
            frame.addView(swatch, new ViewGroup.LayoutParams(size, size));
            frame.setVisibility(View.VISIBLE);
        }
    }
}
