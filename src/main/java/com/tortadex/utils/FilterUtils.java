/*
 * Helper for exponential smoothing of float arrays, updated in place.
 */
package com.tortadex.utils;

public final class FilterUtils {

	private FilterUtils() {
	}

	/** Low-pass filter: moves each value of out the given fraction of the way to target. */
	public static void smooth(float[] out, float[] target, float factor) {
		for (int i = 0; i < Math.min(out.length, target.length); i++) {
			// With factor 0.2 and target 10, out goes 0, 2, 3.6 and so on. Only the shorter
			// array's length is touched.
			out[i] += (target[i] - out[i]) * factor;
		}
	}
}
