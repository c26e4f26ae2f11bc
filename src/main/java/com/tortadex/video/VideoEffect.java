/*
 * Declares the video layer as a LiveEffect; its constructor ignores the context.
 */
package com.tortadex.video;

import android.content.Context;

import com.tortadex.LiveEffect;

/** Video layer. Its drawing is not part of this code base, so it draws nothing. */
public class VideoEffect extends LiveEffect {

	public VideoEffect(Context context) {
	}
}
