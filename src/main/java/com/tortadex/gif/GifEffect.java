/*
 * Overrides no LiveEffect hook, and the constructor discards its Context argument.
 */
package com.tortadex.gif;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Animated GIF layer. Its drawing is not part of this code base, so it draws nothing. */
public class GifEffect extends LiveEffect {

	public GifEffect(Context context) {
	}
}
