/*
 * Keeps its own running time, advanced by deltaTime on each draw, and derives the current colour
 * and brightness from it. setItem takes the colours from a BreathLightItem, and setSize stores the
 * frame size.
 */
package com.tortadex.rgbLight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

/**
 * A light around the edges of the view that breathes: each colour fades out and back in over
 * one period, then the next colour takes over. Drawn on a Canvas.
 */
public class BreathLightEffect extends LiveEffect {

	private static final float PERIOD = 2f;

	private final Paint paint = new Paint();
	private int[] colors;
	private float time;
	private int width, height;

	public BreathLightEffect(Context context) {
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	@Override
	public void setItem(LiveEffectItem item) {
		// The item must be a BreathLightItem for this cast to succeed.
		setColors(((BreathLightItem) item).getColors());
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void draw(Canvas canvas) {
		if (colors == null || colors.length == 0) {
			return;
		}
		time += deltaTime;
		// With 3 colours and the 2-second period, time 5.0 gives 2.5, so index 2; at 6.0 it wraps
		// to 3 % 3 = 0.
		int color = colors[(int) (time / PERIOD) % colors.length];
		// Full brightness at the start of a period, dark halfway through.
		double level = 0.5 + 0.5 * Math.cos(2 * Math.PI * (time % PERIOD) / PERIOD);
		paint.setColor(color);
		// Scales the colour's own alpha: at level 0.5 an opaque colour gets alpha 127.
		paint.setAlpha((int) (Color.alpha(color) * level));
		float stroke = Math.min(width, height) / 20f;
		paint.setStrokeWidth(stroke);
		canvas.drawRect(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2, paint);
	}
}
