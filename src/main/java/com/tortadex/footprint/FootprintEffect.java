/*
 * The Context is accepted and unused, and no LiveEffect hook is overridden, so calls fall to the
 * base class.
 */
package com.tortadex.footprint;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Footprint layer. Its drawing is not part of this code base, so it draws nothing. */
public class FootprintEffect extends LiveEffect {

	public FootprintEffect(Context context) {
	}
}
