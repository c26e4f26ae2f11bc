/*
 * Inherits every LiveEffect hook unchanged; the Context given to the constructor is not stored
 * anywhere.
 */
package com.tortadex.newtoncradle;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Newton's cradle layer. Its drawing is not part of this code base, so it draws nothing. */
public class NewtonCradleEffect extends LiveEffect {

	public NewtonCradleEffect(Context context) {
	}
}
