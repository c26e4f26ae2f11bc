/*
 * Loads an image file scaled down by a power of two. It reads only the image's size first, then
 * decodes at the chosen sample size.
 */
package com.tortadex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * Decodes the image file, halved in size as often as it stays at least reqWidth x reqHeight.
	 * Returns null when the file cannot be read or is no image.
	 */
	public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, options);
		int sampleSize = 1;
		// Doubles while the halved image still meets both requested sizes: 4000x3000 asked for
		// 1000x750 goes to 2, then 4, stops before 8, and decodes to 1000x750.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return decode(path, options);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		// Each decode opens its own stream, since the bounds pass has consumed the first one.
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}
}
