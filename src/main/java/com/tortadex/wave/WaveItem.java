/*
 * Settings item for a wave layer; it passes 1 to LiveEffectItem's constructor.
 */
package com.tortadex.wave;

import com.tortadex.LiveEffectItem;

/** Settings of a wave layer. */
public class WaveItem extends LiveEffectItem {

	public WaveItem() {
		super(1);
	}
}
