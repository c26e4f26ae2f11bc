/*
 * Draws a white stroked arc clockwise from the top, sweeping step/51 of a full circle. advance
 * raises step by one up to 51, reset returns it to 0, and both ask for a redraw.
 */
package com.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring drawn as an arc that grows by one step per advance() and starts over at reset().
 */
public class CirCleView extends View {
    private static final int STEPS = 51;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int step;

    public CirCleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void advance() {
        if (step < STEPS) {
            step++;
        }
        invalidate();
    }

    public void reset() {
        step = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset on each side so the stroke's outer edge stays inside the view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // After 17 advances the sweep is 360 * 17 / 51 = 120 degrees; -90 puts the start at twelve
        // o'clock.
        canvas.drawArc(oval, -90, 360f * step / STEPS, false, paint);
    }
}
