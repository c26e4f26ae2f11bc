/*
 * Stand-in for the outside colour-picker library: a colour preference whose row shows a swatch of
 * the stored colour, and whose picker is a grid of colour swatches. A picked colour goes to the
 * change listener as an Integer and, when accepted, is set and stored under the key.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class ColorPickerPreference extends Preference {

    private static final int[] PALETTE = {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF009688, 0xFF4CAF50, 0xFFFFC107, 0xFFFF9800, 0xFF795548, 0xFF9E9E9E, 0xFF000000, 0xFFFFFFFF};

    private int mColor = 0xFFFFFFFF;
    private boolean mKeepAlpha;
    private boolean mShowHex;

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
    public void setColor(int color) {
        mColor = color;
        persistInt(color);
        notifyChanged();
    }

    /** Picked swatches keep the alpha of the current colour. */
    public void setKeepAlpha(boolean keepAlpha) {
        mKeepAlpha = keepAlpha;
    }

    /** The picker's title shows the current colour as #AARRGGBB. */
    public void setShowHex(boolean showHex) {
        mShowHex = showHex;
    }

    /** Used on its own, outside a settings screen: the change listener stores the colour. */
    public void setStandalone() {
        setPersistent(false);
    }

    @Override
    protected void onClick() {
        showPicker();
    }

    /** Shows the picker: the current colour first, then the palette. A tap picks and closes. */
    public void showPicker() {
        Context context = getContext();
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (mShowHex) {
            dialog.setTitle(String.format("#%08X", mColor));
        }
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = -1; i < PALETTE.length; i++) {
            final int color = i < 0 ? mColor : mKeepAlpha ? (mColor & 0xFF000000) | (PALETTE[i] & 0xFFFFFF) : PALETTE[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callChangeListener(color)) {
                        setColor(color);
                    }
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(size / 6, size / 6, size / 6, size / 6);
            grid.addView(swatch, lp);
        }
        dialog.setView(grid);
        dialog.show();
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
