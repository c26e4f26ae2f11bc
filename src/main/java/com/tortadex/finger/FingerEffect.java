/*
 * Takes a Context it does not keep; every LiveEffect hook stays empty here.
 */
package com.tortadex.finger;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Touch trail layer. Its drawing is not part of this code base, so it draws nothing. */
public class FingerEffect extends LiveEffect {

	public FingerEffect(Context context) {
	}
}
