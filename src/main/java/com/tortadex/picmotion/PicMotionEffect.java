/*
 * Keeps no state: the Context is dropped and every LiveEffect hook is inherited.
 */
package com.tortadex.picmotion;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Moving-picture layer. Its drawing is not part of this code base, so it draws nothing. */
public class PicMotionEffect extends LiveEffect {

	public PicMotionEffect(Context context) {
	}
}
