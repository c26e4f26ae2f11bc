/*
 * Base class whose hooks all have empty bodies except setDeltaTime, which stores the frame gap in
 * deltaTime for a subclass to read while drawing. A subclass overrides only the hooks it needs.
 */
package com.tortadex;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * One animated layer of the live background. It draws with GL (initShaders, drawGl, releaseGl)
 * or on a Canvas (draw). Every call does nothing unless a subclass needs it.
 */
public abstract class LiveEffect {

	/** Weight of each new sensor reading in FilterUtils.smooth. */
	protected float smoothFactor = 0.1f;
	/** Seconds since the previous frame. */
	protected float deltaTime;

	/**
	 * Receives the item whose type chose this effect; a subclass may cast it to its own item
	 * class, as BreathLightEffect does.
	 */
	public void setItem(LiveEffectItem item) {
	}

	public void setDeltaTime(float deltaTime) {
		this.deltaTime = deltaTime;
	}

	public void onVisibilityChanged(int visibility) {
	}

	public void setSize(int width, int height) {
	}

	public void initShaders() {
	}

	public void onUpdate() {
	}

	public void drawGl() {
	}

	public void draw(Canvas canvas) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onFrameStart() {
	}

	public void releaseGl() {
	}

	public void destroy() {
	}

	public void onTouchEvent(MotionEvent event, int[] touch) {
	}

	public void setSurfaceHolder(SurfaceHolder holder) {
	}
}
