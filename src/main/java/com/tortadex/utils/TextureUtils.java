/*
 * Creates OpenGL ES 2.0 textures from bitmaps; it needs a current GL context on the calling
 * thread.
 */
package com.tortadex.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public final class TextureUtils {

	private TextureUtils() {
	}

	/**
	 * Uploads the bitmap into a new 2D texture and returns its id. size, when given, gets the
	 * bitmap's width and height. The bitmap is not recycled.
	 */
	public static int loadTexture(Bitmap bitmap, int[] size) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		// Linear filtering without mipmaps; a mipmap min filter would leave this single-level
		// texture incomplete.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// Clamp-to-edge wrapping also lets non-power-of-two bitmaps work in GLES 2.0.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// The new texture stays bound to GL_TEXTURE_2D after return.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if (size != null) {
			size[0] = bitmap.getWidth();
			size[1] = bitmap.getHeight();
		}
		return ids[0];
	}
}
