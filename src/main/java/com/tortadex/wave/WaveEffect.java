/*
 * Declares the wave layer as a LiveEffect; its constructor ignores the context.
 */
package com.tortadex.wave;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Wave layer. Its drawing is not part of this code base, so it draws nothing. */
public class WaveEffect extends LiveEffect {

	public WaveEffect(Context context) {
	}
}
