/*
 * OpenGL ES 2.0 helpers that build a linked shader program and pack vertex data into a buffer GL
 * can read. Every GL call here needs a current context on the calling thread.
 */
package com.tortadex.utils;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlUtils {

	private static final String TAG = "GlUtils";

	private GlUtils() {
	}

	/**
	 * Compiles and links the two shaders. Their ids go to shaderIds[0] (vertex) and [1]
	 * (fragment). Returns the program id, or 0 when a step fails.
	 */
	public static int createProgram(String vertexSource, String fragmentSource, int[] shaderIds) {
		// shaderIds needs at least two slots; both shaders are compiled even when the first one
		// fails.
		shaderIds[0] = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		shaderIds[1] = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		if (shaderIds[0] == 0 || shaderIds[1] == 0) {
			// A shader that failed is already deleted and its slot is 0; the other shader's id
			// stays in shaderIds and is not deleted here.
			return 0;
		}
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, shaderIds[0]);
		GLES20.glAttachShader(program, shaderIds[1]);
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
			// The failed program is deleted, but the attached shaders are left, their ids still in
			// shaderIds for the caller.
			GLES20.glDeleteProgram(program);
			return 0;
		}
		return program;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
			// Deleted on failure, so a bad source leaves no shader object behind.
			GLES20.glDeleteShader(shader);
			return 0;
		}
		return shader;
	}

	/** A direct, native-order buffer holding values, positioned at 0. */
	public static FloatBuffer createFloatBuffer(float[] values) {
		// GL calls such as glVertexAttribPointer read vertex data from direct, native-order
		// memory, not from a Java array.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * Float.BYTES)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// put moved the position to the end; rewinding lets GL read from the first value.
		buffer.position(0);
		return buffer;
	}
}
