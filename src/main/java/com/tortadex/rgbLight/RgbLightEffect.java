/*
 * Declares the RGB edge light as a LiveEffect; its constructor ignores the context and sets
 * nothing up.
 */
package com.tortadex.rgbLight;

import android.content.Context;

import com.tortadex.LiveEffect;

/** RGB edge light. Its drawing is not part of this code base, so it draws nothing. */
public class RgbLightEffect extends LiveEffect {

	public RgbLightEffect(Context context) {
	}
}
