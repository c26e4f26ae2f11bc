/*
 * Overrides no LiveEffect hook and ignores the Context given to its constructor.
 */
package com.tortadex.particle;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Particle layer. Its drawing is not part of this code base, so it draws nothing. */
public class ParticleEffect extends LiveEffect {

	public ParticleEffect(Context context) {
	}
}
