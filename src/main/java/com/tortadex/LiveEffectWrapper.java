/*
 * Holds one LiveEffect chosen by a numeric type code and forwards lifecycle, size, drawing and
 * input calls to it, doing nothing while the effect is null. The constructor builds the effect
 * and, except for type 5, hands it the item. setSize is the first-time path that runs initShaders
 * before resizing, while applySize only resizes, and both mark the wrapper sized. releaseGl and
 * destroy end the effect and drop it, so later calls are no-ops.
 */
package com.tortadex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tortadex.parallax.Parallax;
import com.tortadex.particle.ParticleEffect;
import com.tortadex.picmotion.PicMotionEffect;

public final class LiveEffectWrapper {

	private LiveEffect effect;
	private boolean sized = false;
	/**
	 * Copied from the item at construction and returned by getItemType; it is separate from the
	 * type code.
	 */
	private int itemType;

	public LiveEffectWrapper(Context context, int type,
	                         LiveEffectItem item) {

		itemType = item.getItemType();

		// Codes 0 to 13 each map to one effect class; any other code leaves effect null.
		switch (type) {
			case 0:
				effect = new ParticleEffect(
						context);
				effect.setItem(item);
				break;
			case 1:
				effect = new com.tortadex.wave.WaveEffect(context);
				effect.setItem(item);
				break;
			case 2:
				effect = new com.tortadex.rgbLight.BreathLightEffect(context);
				effect.setItem(item);
				break;
			case 3:
				effect = new com.tortadex.rgbLight.RgbLightEffect(context);
				effect.setItem(item);
				break;
			case 4:
				effect = new com.tortadex.blooba.BloobaEffect(context);
				effect.setItem(item);
				break;
			case 5:
				// The clock effect is built without a context and never gets the item.
				effect = new com.tortadex.bezierclock.BezierClockEffect();
				break;
			case 6:
				effect = new com.tortadex.footprint.FootprintEffect(context);
				effect.setItem(item);
				break;
			case 7:
				effect = new com.tortadex.newtoncradle.NewtonCradleEffect(
						context);
				effect.setItem(item);
				break;
			case 8:
				effect = new com.tortadex.gif.GifEffect(context);
				effect.setItem(item);
				break;
			case 9:
				effect = new BackgroundEffect(context);
				effect.setItem(item);
				break;
			case 10:
				effect = new com.tortadex.finger.FingerEffect(context);
				effect.setItem(item);
				break;
			case 11:
				effect = new Parallax(context);
				effect.setItem(item);
				break;
			case 12:
				effect = new com.tortadex.video.VideoEffect(context);
				effect.setItem(item);
				break;
			case 13:
				effect = new PicMotionEffect(context);
				effect.setItem(item);
				break;
		}
	}

	public int getItemType() {
		return itemType;
	}

	public void setDeltaTime(float deltaTime) {
		if (effect != null) {
			effect.setDeltaTime(deltaTime);
		}
	}

	public void onVisibilityChanged(int visibility) {
		if (effect != null) {
			effect.onVisibilityChanged(visibility);
		}
	}

	/**
	 * First-time sizing: shaders are created before the size is applied.
	 */
	public void setSize(int width, int height) {
		onSurfaceCreated();
		applySize(width, height);
	}

	public void applySize(int width, int height) {
		if (effect != null) {
			effect.setSize(width, height);
		}
		// Set even when effect is null, so the renderer does not size this wrapper again.
		sized = true;
	}

	public boolean isSized() {
		return sized;
	}

	public void onSurfaceCreated() {
		if (effect != null) {
			effect.initShaders();
		}
	}

	public void onUpdate() {
		if (effect != null) {
			effect.onUpdate();
		}
	}

	public void drawGl() {
		if (effect != null) {
			effect.drawGl();
		}
	}

	public void onPause() {
		if (effect != null) {
			effect.onPause();
		}
	}

	public void onResume() {
		if (effect != null) {
			effect.onResume();
		}
	}

	public void onStop() {
		if (effect != null) {
			effect.onStop();
		}
	}

	public void onFrameStart() {
		if (effect != null) {
			effect.onFrameStart();
		}
	}

	/**
	 * After release the wrapper holds no effect, so a second releaseGl or destroy does nothing.
	 */
	public void releaseGl() {
		if (effect != null) {
			effect.releaseGl();
			effect = null;
		}
	}

	public void destroy() {
		if (effect != null) {
			effect.destroy();
			effect = null;
		}
	}

	public void draw(Canvas canvas) {
		if (effect != null) {
			effect.draw(canvas);
		}
	}

	public void onTouchEvent(MotionEvent event, int[] touch) {
		if (effect != null) {
			effect.onTouchEvent(event, touch);
		}
	}

	public void setSurfaceHolder(SurfaceHolder holder) {
		if (effect != null) {
			effect.setSurfaceHolder(holder);
		}
	}

	/**
	 * Returns null for any other effect type and after release or destroy, which
	 * findParallaxEffect relies on.
	 */
	public Parallax getParallaxEffect() {
		if ((effect instanceof Parallax)) {
			return (Parallax) effect;
		}
		return null;
	}

	public com.tortadex.rgbLight.RgbLightEffect getRgbLightEffect() {
		if ((effect instanceof com.tortadex.rgbLight.RgbLightEffect)) {
			return (com.tortadex.rgbLight.RgbLightEffect) effect;
		}
		return null;
	}

	public com.tortadex.rgbLight.BreathLightEffect getBreathLightEffect() {
		if ((effect instanceof com.tortadex.rgbLight.BreathLightEffect)) {
			return (com.tortadex.rgbLight.BreathLightEffect) effect;
		}
		return null;
	}
}
