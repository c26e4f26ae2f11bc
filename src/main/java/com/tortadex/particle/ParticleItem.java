/*
 * Carries item type 0 and no settings beyond that.
 */
package com.tortadex.particle;

import com.tortadex.LiveEffectItem;

/** Settings of a particle layer. */
public class ParticleItem extends LiveEffectItem {

	public ParticleItem() {
		super(0);
	}
}
