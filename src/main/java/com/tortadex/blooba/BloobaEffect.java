/*
 * The constructor ignores its Context, and all drawing hooks keep LiveEffect's empty bodies.
 */
package com.tortadex.blooba;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Blob layer. Its drawing is not part of this code base, so it draws nothing. */
public class BloobaEffect extends LiveEffect {

	public BloobaEffect(Context context) {
	}
}
