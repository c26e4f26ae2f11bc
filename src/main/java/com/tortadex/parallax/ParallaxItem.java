/*
 * Carries item type 11 and no settings of its own.
 */
package com.tortadex.parallax;

import com.tortadex.LiveEffectItem;

/** Settings of a parallax layer. */
public class ParallaxItem extends LiveEffectItem {

	public ParallaxItem() {
		super(11);
	}
}
