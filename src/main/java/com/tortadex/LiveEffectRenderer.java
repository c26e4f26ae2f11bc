/*
 * Renders a list of live-effect items with OpenGL ES as a GLSurfaceView renderer. setItems only
 * flags a rebuild, and the next onDrawFrame turns each supported item into a LiveEffectWrapper,
 * releases the previous wrappers' GL objects, then sizes and draws the current ones. Frames are
 * throttled to frameIntervalMs, and the measured time feeds the deltaTime passed to effects on the
 * next frame. Parallax offsets are stored, forwarded to the first parallax effect now present, and
 * applied to parallax effects built later.
 */
package com.tortadex;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.tortadex.parallax.Parallax;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.wave.WaveItem;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class LiveEffectRenderer implements GLSurfaceView.Renderer {
	private Context context;
	private float fps;
	private float deltaTime;
	private int surfaceWidth;
	private int surfaceHeight;
	private long lastFrameTime;
	private ArrayList<LiveEffectItem> items;
	private ArrayList<LiveEffectWrapper> effects;
	/**
	 * Effects replaced by the last rebuild, kept only until they are released later in the same
	 * onDrawFrame.
	 */
	private ArrayList<LiveEffectWrapper> previousEffects;
	/**
	 * Minimum frame time; onDrawFrame sleeps to fill shorter frames, capping the rate near 62.5
	 * frames per second.
	 */
	private int frameIntervalMs = 16;
	/**
	 * Starts true so the first frame builds effects from items; onDrawFrame clears it after each
	 * rebuild.
	 */
	private boolean needsRebuild = true;
	/**
	 * Last parallax offsets, applied to parallax effects built later; both start at 1.
	 */
	private float offsetX = 1.0F;
	private float offsetY = 1.0F;

	public LiveEffectRenderer(Context context) {
		this.context = context;
	}

	/**
	 * Returns the first wrapper's parallax effect, or null with no list, an empty list or no
	 * parallax wrapper.
	 */
	private Parallax findParallaxEffect() {
		if (effects != null) {
			Parallax parallax = null;

			Iterator iterator = effects.iterator();

			do {
				if (!iterator.hasNext()) {
					return parallax;
				}

				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				parallax = liveEffectWrapper.getParallaxEffect();
			} while (parallax == null);
			return parallax;
		}
		return null;
	}

	/**
	 * Calls destroy on each effect rather than releaseGl, then drops the item and effect lists and
	 * the context.
	 */
	public void destroyEffects() {
		this.context = null;
		if (items != null) {
			items.clear();
			items = null;
		}

		if (effects != null) {
			Iterator iterator = effects.iterator();

			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.destroy();
			}

			effects.clear();
			effects = null;
		}
	}

	public void stopEffects() {
		if (effects != null) {
			Iterator iterator = effects.iterator();

			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.onStop();
			}
		}
	}

	public void pauseEffects() {
		if (effects != null) {
			Iterator iterator = effects.iterator();

			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.onPause();
			}
		}
	}

	public void resumeEffects() {
		if (effects != null) {
			Iterator iterator = effects.iterator();

			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.onResume();
			}
		}
	}

	/**
	 * null clears items, so the next frame builds no effects and releases the old ones.
	 */
	public void setItem(LiveEffectItem liveEffectItem) {
		ArrayList items;

		if (liveEffectItem != null) {
			items = new ArrayList();
			items.add(liveEffectItem);
		} else {
			items = null;
		}

		setItems(items);
	}

	/**
	 * Wrappers are built later in onDrawFrame on the GL thread, where constructors such as
	 * BackgroundEffect.setItem may make GL calls.
	 */
	public void setItems(ArrayList<LiveEffectItem> items) {
		this.items = items;
		needsRebuild = true;
	}

	/**
	 * Stored even with no parallax effect yet, so one built later starts with this value.
	 */
	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
		Parallax parallax = findParallaxEffect();

		if (parallax != null) {
			parallax.setOffsetX(offsetX);
		}
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
		Parallax parallax = findParallaxEffect();

		if (parallax != null) {
			parallax.setOffsetY(offsetY);
		}
	}

	public void onTouchEvent(MotionEvent event, int[] touch) {
		if (effects != null) {
			Iterator iterator = effects.iterator();

			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.onTouchEvent(event, touch);
			}
		}
	}

	public void onVisibilityChanged(int visibility) {
		if (effects != null) {
			Iterator iterator = effects.iterator();

			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.onVisibilityChanged(visibility);
			}
		}
	}

	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// The current effects become previousEffects and one new wrapper is made per supported
		// item.
		if (needsRebuild) {
			previousEffects = effects;
			effects = null;
			if (items != null) {
				effects = new ArrayList();
				Iterator iterator = items.iterator();
				LiveEffectWrapper liveEffectWrapper;
				while (iterator.hasNext()) {
					LiveEffectItem liveEffectItem = (LiveEffectItem) iterator.next();
					// The item class picks the wrapper type code: particle kinds 0, wave 1,
					// background 9, parallax 11, picture motion 13; any other item is skipped by
					// continue and gets no wrapper.
					if ((liveEffectItem instanceof ParticleItem)
							|| (liveEffectItem instanceof PictureParticleItem)) {
						liveEffectWrapper = new LiveEffectWrapper(context, 0,
								liveEffectItem);
					} else if ((liveEffectItem instanceof WaveItem)) {
						liveEffectWrapper = new LiveEffectWrapper(context, 1,
								liveEffectItem);
					} else if ((liveEffectItem instanceof BackgroundItem)) {
						liveEffectWrapper = new LiveEffectWrapper(context, 9,
								liveEffectItem);
					} else if ((liveEffectItem instanceof ParallaxItem)) {
						liveEffectWrapper = new LiveEffectWrapper(context, 11,
								liveEffectItem);
						liveEffectWrapper.getParallaxEffect().setOffsetX(offsetX);
						liveEffectWrapper.getParallaxEffect().setOffsetY(offsetY);
					} else if ((liveEffectItem instanceof PicMotionItem)) {
						liveEffectWrapper = new LiveEffectWrapper(context, 13,
								liveEffectItem);
					} else {
						continue;
					}
					effects.add(liveEffectWrapper);
				}
			}
			needsRebuild = false;
		}
		// Old effects release their GL objects after the new ones are built and before anything
		// draws; releaseGl also drops each wrapper's effect.
		if (previousEffects != null) {
			Iterator iterator = previousEffects.iterator();
			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.releaseGl();
			}
			previousEffects.clear();
			previousEffects = null;
		}
		if (effects != null) {
			Iterator iterator = effects.iterator();
			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				// A new wrapper is sized on its first frame with the last surface size, which also
				// runs initShaders.
				if (!liveEffectWrapper.isSized()) {
					liveEffectWrapper.setSize(surfaceWidth, surfaceHeight);
				}
				// This is the value measured at the end of the previous frame; on the first frame
				// it is 0.
				liveEffectWrapper.setDeltaTime(deltaTime);
				liveEffectWrapper.drawGl();
			}
		}
		long elapsed;
		// No timing on the first frame, while lastFrameTime is 0. A 10 ms frame sleeps 6 ms and is
		// measured again, giving deltaTime about 0.016 and fps about 62.5.
		if (lastFrameTime != 0L) {
			elapsed = System.currentTimeMillis() - lastFrameTime;
			if (elapsed < frameIntervalMs) {
				try {
					Thread.sleep(frameIntervalMs - elapsed);
				} catch (InterruptedException exception) {
					exception.printStackTrace();
				}
				elapsed = System.currentTimeMillis() - lastFrameTime;
			}
			deltaTime = (float) elapsed / 1000.0F;
			// elapsed of 0 gives fps Infinity rather than an exception, since the division is in
			// float.
			fps = 1000.0F / (float) elapsed;
		}
		// Taken after any sleep, so the next elapsed counts from the end of this frame.
		lastFrameTime = System.currentTimeMillis();
	}

	/**
	 * Restarts timing so the next frame's delta counts from now, then tells each effect a frame
	 * begins.
	 */
	public void startFrame() {
		lastFrameTime = System.currentTimeMillis();
		if (effects != null) {
			Iterator iterator = effects.iterator();
			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.onFrameStart();
			}
		}
	}

	/**
	 * The size is kept for wrappers built later; existing ones only get applySize, without
	 * initShaders.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.surfaceWidth = width;
		this.surfaceHeight = height;
		if (effects != null) {
			Iterator iterator = effects.iterator();
			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.applySize(width, height);
			}
		}
	}

	/**
	 * Existing effects rebuild their shaders in the new context; wrappers built later do this in
	 * setSize instead.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (effects != null) {
			Iterator iterator = effects.iterator();
			while (iterator.hasNext()) {
				LiveEffectWrapper liveEffectWrapper = (LiveEffectWrapper) iterator.next();
				liveEffectWrapper.onSurfaceCreated();
			}
		}
	}
}
