/*
 * Carries item type 13 and no settings of its own.
 */
package com.tortadex.picmotion;

import com.tortadex.LiveEffectItem;

/** Settings of a moving-picture layer. */
public class PicMotionItem extends LiveEffectItem {

	public PicMotionItem() {
		super(13);
	}
}
