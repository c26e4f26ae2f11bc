/*
 * Shares item type 0 with ParticleItem and adds no settings.
 */
package com.tortadex.particle;

import com.tortadex.LiveEffectItem;

/** Settings of a particle layer drawn with pictures. */
public class PictureParticleItem extends LiveEffectItem {

	public PictureParticleItem() {
		super(0);
	}
}
