/*
 * Owns one LiveEffectWrapper at a time: setItem destroys the old one and builds one for the new
 * item's type. onDraw passes the wrapper the seconds since the previous draw, then draws it. Pause
 * and resume are forwarded to the wrapper.
 */
package com.tortadex;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tortadex.rgbLight.BreathLightEffect;

/**
 * Draws one effect item on its Canvas through a LiveEffectWrapper of the item's type. Moving
 * effects are redrawn every frame.
 */
public class LiveEffectPreviewView extends View {

	private LiveEffectItem item;
	private LiveEffectWrapper wrapper;
	private long lastDrawTime;

	public LiveEffectPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows item, or nothing for null; the previous effect is destroyed. */
	public void setItem(LiveEffectItem item) {
		if (wrapper != null) {
			wrapper.destroy();
		}
		this.item = item;
		wrapper = item == null ? null : new LiveEffectWrapper(getContext(), item.getItemType(), item);
		if (wrapper != null) {
			// Before the first layout the size is 0 by 0; onSizeChanged passes the real size
			// later.
			wrapper.applySize(getWidth(), getHeight());
		}
		// Zero marks the next draw as the first, so it gets a delta of 0, not the gap since the
		// old effect's last frame.
		lastDrawTime = 0;
		invalidate();
	}

	public BreathLightEffect getBreathLightEffect() {
		return wrapper == null ? null : wrapper.getBreathLightEffect();
	}

	public void onPause() {
		if (wrapper != null) {
			wrapper.onPause();
		}
	}

	public void onResume() {
		if (wrapper != null) {
			wrapper.onResume();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (wrapper != null) {
			wrapper.applySize(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (wrapper == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		wrapper.setDeltaTime(lastDrawTime == 0 ? 0 : (now - lastDrawTime) / 1000f);
		lastDrawTime = now;
		wrapper.draw(canvas);
		// Only a BackgroundItem with effect type 0 ends the per-frame redraw loop.
		if (!(item instanceof BackgroundItem) || ((BackgroundItem) item).getEffectType() != 0) {
			postInvalidateOnAnimation();
		}
	}
}
