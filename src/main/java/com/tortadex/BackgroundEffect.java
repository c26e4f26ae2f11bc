/*
 * Draws one still picture as a full-view background, either on a Canvas or through OpenGL ES 2.0,
 * and can move or tilt it with the device's gravity readings. setItem loads the picture from the
 * item's file path, or else from the system wallpaper. The item's GL flag then decides whether it
 * builds the Camera and Matrix objects used by draw or the quad buffers used by drawGl.
 * onSensorChanged stores remapped gravity, and each frame updateRotation or updateTranslation
 * turns it into a smoothed offset that the active draw pass applies. In GL mode initShaders must
 * run before drawGl, and the texture is uploaded lazily on the first GL frame after each reset.
 */
package com.tortadex;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.tortadex.sensor.SensorHelper;
import com.tortadex.utils.BitmapUtils;
import com.tortadex.utils.FilterUtils;
import com.tortadex.utils.GlUtils;
import com.tortadex.utils.ScreenUtils;
import com.tortadex.utils.TextureUtils;
import com.tortadex.utils.WallpaperAccess;

import java.io.File;
import java.nio.FloatBuffer;

/**
 * Also receives gravity updates from its own SensorHelper, which is started only for effect types
 * 1 and 2 and is stopped on pause, on visibility 0 and in destroy.
 */
public final class BackgroundEffect extends LiveEffect implements
		SensorHelper.OnSensorChangedListener {

	private Context context;
	private int orientation;
	private BackgroundItem item;
	/**
	 * Fixed from the item in setItem; when true, draw does nothing and the GL fields are used,
	 * otherwise drawGl does nothing and the Camera fields are used.
	 */
	private boolean glMode;
	/**
	 * Filled by GlUtils.createProgram, and releaseGl deletes both entries together with the
	 * program.
	 */
	private int[] shaderIds = new int[2];

	private Bitmap bitmap;

	private Camera camera;
	private Matrix cameraMatrix;
	private Matrix bitmapMatrix;

	private float imageAspect;
	private int imageWidth;
	private int imageHeight;

	/**
	 * Holds the one GL texture name for the bitmap, or null when drawGl must upload the bitmap
	 * again.
	 */
	private int[] textures;

	private FloatBuffer vertexBuffer;
	/**
	 * Twelve floats, x y z for four corners in triangle-strip order; drawGl rewrites the x and y
	 * values every frame to fit the image's aspect.
	 */
	private float[] vertexCoords;
	private FloatBuffer texCoordBuffer;
	private float[] texCoords;
	private float[] projectionMatrix;
	private float[] viewMatrix;
	private float[] mvpMatrix;

	// 0: static, 1: sensor-driven translation, 2: sensor-driven rotation
	private int effectType = 0;

	private int viewWidth, viewHeight;
	/**
	 * Width over height of the view; the GL projections span -viewAspect to viewAspect
	 * horizontally and -1 to 1 vertically.
	 */
	private float viewAspect;

	private int program, mvpLocation, positionLocation, texCoordLocation;

	// sensor
	private SensorHelper sensorHelper;
	/**
	 * Gravity in screen axes, after onSensorChanged has swapped and negated the raw values.
	 */
	private float[] gravity;
	/**
	 * Target computed from gravity, in degrees for rotation or in fractions of the view for
	 * translation.
	 */
	private float[] tilt;
	/**
	 * Smoothed offset read by draw and drawGl.
	 */
	private float[] offset;
	private boolean sensorRunning;

	public BackgroundEffect(Context context) {
		super();

		this.context = context;

		// Read once here; setSize reads it again when the view size changes, so the axis remap in
		// onSensorChanged follows a rotation.
		orientation = context.getResources().getConfiguration().orientation;

		sensorHelper = new SensorHelper(context, this);

		gravity = new float[3];
		tilt = new float[2];
		offset = new float[2];
	}

	/**
	 * Maps gravity to at most 18 degrees per axis: the reading is divided by 9.8, clamped to -1..1
	 * and scaled, so gravity[0] of 4.9 gives tilt 9 and 19.6 is capped at 18. tilt and offset then
	 * go to FilterUtils.smooth with smoothFactor, which this class inherits, and offset is what
	 * the draw passes read.
	 */
	private void updateRotation() {
		tilt[0] = 18 * Math.max(Math.min(gravity[0] / 9.8f, 1.0f), -1.0f);
		tilt[1] = 18 * Math.max(Math.min(gravity[1] / 9.8f, 1.0f), -1.0f);
		FilterUtils.smooth(offset, tilt, smoothFactor);
	}

	/**
	 * Same clamping as updateRotation but scaled to 0.2, a fraction of the view size: gravity 4.9
	 * gives 0.1, a tenth of the view width or height in draw.
	 */
	private void updateTranslation() {
		tilt[0] = 0.2f * Math.max(Math.min(gravity[0] / 9.8f, 1.0f), -1.0f);
		tilt[1] = 0.2f * Math.max(Math.min(gravity[1] / 9.8f, 1.0f), -1.0f);
		FilterUtils.smooth(offset, tilt, smoothFactor);
	}

	/**
	 * Starts the sensor only for the moving types 1 and 2, and only when it is not already
	 * running; sensorRunning keeps start and stop calls paired.
	 */
	private void startSensor() {
		if (!sensorRunning
				&& (effectType == 1 || effectType == 2)) {
			sensorHelper.start();
			sensorRunning = true;
		}
	}

	private void stopSensor() {
		if (sensorRunning) {
			sensorHelper.stop();
			sensorRunning = false;
		}
	}

	@Override
	public void initShaders() {
		//@formatter:off
		String vertexShader =
      "uniform mat4 uMVPMatrix;\n" +
      "attribute vec4 a_Position;\n" +
			"attribute vec2 a_TexCoords;\n" +
			"varying vec2 v_TexCoords;\n" +

		  "\n" +
		  "void main(){\n" +
		  "    gl_Position = uMVPMatrix * a_Position;\n" +
			"    v_TexCoords = a_TexCoords;\n" +
		  "}";

		String fragmentShader =
      "precision mediump float;\n" +
		  "uniform sampler2D u_TextureUnit;\n" +
			"varying vec2 v_TexCoords;\n" +
		  "void main(){\n" +
		  "    gl_FragColor = texture2D(u_TextureUnit, v_TexCoords);\n" +
		  "}";
		//@formatter:on

		// A new program means a new GL context, where the texture must be uploaded again.
		textures = null;
		// Builds a fresh program and looks up the uniform and attribute locations that drawGl
		// binds each frame.
		program = GlUtils.createProgram(vertexShader, fragmentShader, shaderIds);
		mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
		texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoords");
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		// Visibility 0 stops the sensor and 1 starts it; any other value leaves it as it is.
		if (visibility == 0) {
			stopSensor();
		} else if (visibility == 1) {
			startSensor();
		}
	}

	@Override
	public void setSize(int width, int height) {
		// Calls that repeat the current size change nothing.
		if (viewHeight != height || viewWidth != width) {
			orientation = context.getResources().getConfiguration().orientation;

			viewWidth = width;
			viewHeight = height;

			// The 1.0f factor makes the division float, so 1080 by 1920 gives 0.5625 rather than
			// 0.
			viewAspect = 1.0f * viewWidth / viewHeight;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// In GL mode or without a picture nothing is drawn; save and restore keep this transform
		// from reaching later drawing on the same canvas.
		if (!glMode && bitmap != null) {
			canvas.save();
			if (effectType == 2) {
				cameraMatrix.reset();
				camera.save();
				updateRotation();
				// Rotation about x uses only 0.3 of the vertical offset, so an offset of 10 tilts
				// 3 degrees there, while the horizontal offset is used in full.
				camera.rotateX(-offset[1] * 0.3f);
				camera.rotateY(-offset[0]);
				camera.getMatrix(cameraMatrix);
				camera.restore();
				// Translating by half the view before and after makes the camera transform pivot
				// on the view center instead of the top-left corner.
				cameraMatrix.preTranslate(-viewWidth / 2f, -viewHeight / 2f);
				cameraMatrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
				cameraMatrix.postScale(1.5f, 1.5f, viewWidth / 2f, viewHeight / 2f);
				canvas.concat(cameraMatrix);
			} else if (effectType == 1) {
				cameraMatrix.reset();
				camera.save();
				updateTranslation();
				// Offsets are fractions, so 0.1 on a 1080-wide view moves the camera by 108
				// pixels.
				camera.translate(offset[0] * viewWidth, offset[1] * viewHeight, 0);
				camera.getMatrix(cameraMatrix);
				camera.restore();
				cameraMatrix.preTranslate(-viewWidth / 2f, -viewHeight / 2f);
				cameraMatrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
				// The 1.4 scale about the center makes the picture reach 0.2 of the view beyond
				// each edge.
				cameraMatrix.postScale(1.4f, 1.4f, viewWidth / 2f, viewHeight / 2f);
				canvas.concat(cameraMatrix);
			}
			int targetWidth = viewWidth;
			int targetHeight = viewHeight;
			if (bitmap != null) {
				bitmapMatrix.reset();
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// Portrait views fit the bitmap to the height and center it horizontally;
				// otherwise it fits the width and is centered vertically. A 2160x1920 bitmap on a
				// 1080x1920 view gets scale 1 and left (1080 - 2160) / 2 = -540, cropping equally
				// from both sides.
				if (targetWidth < targetHeight) {
					float scale = 1.0f * targetHeight / height;
					bitmapMatrix.setScale(scale, scale);
					int left = (targetWidth - (int) (width * scale)) / 2;
					bitmapMatrix.postTranslate(left, 0);
				} else {
					float scale = 1.0f * targetWidth / width;
					bitmapMatrix.setScale(scale, scale);
					int top = (targetHeight - (int) (height * scale)) / 2;
					bitmapMatrix.postTranslate(0, top);
				}
			}
			canvas.drawBitmap(bitmap, bitmapMatrix, null);
			canvas.restore();
		}
	}

	@Override
	public void setItem(LiveEffectItem item) {
		// The item must be a BackgroundItem, or the cast throws ClassCastException.
		this.item = (BackgroundItem) item;

		glMode = this.item.isGlMode();

		String path = this.item.getImagePath();
		File file = null;
		if (!TextUtils.isEmpty(path)) {
			file = new File(path);
		}
		// Cleared first, so a missing file combined with an unreadable or absent wallpaper leaves
		// no picture, and both draw passes then skip drawing.
		bitmap = null;
		if (file != null && file.exists()) {
			Point point = ScreenUtils.getScreenSize(context);
			bitmap = BitmapUtils.decodeBitmap(path, point.x, point.y);
		} else if (WallpaperAccess.canReadWallpaper(context)) {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
			wallpaperManager.getWallpaperInfo();
			Drawable wallpaperDrawable = wallpaperManager.getDrawable();
			if (wallpaperDrawable != null) {
				// A mutable ARGB_8888 copy is kept rather than the drawable's own bitmap.
				bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap().copy(
						Bitmap.Config.ARGB_8888, true);
			}
		}

		effectType = this.item.getEffectType();

		// A running sensor stops first, so a switch to the static type leaves it off.
		stopSensor();
		startSensor();

		if (bitmap != null) {
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();

			// Compared with viewAspect in drawGl to choose how the quad covers the view; without a
			// picture the old size and aspect stay.
			imageAspect = 1.0f * imageWidth / imageHeight;
		}

		if (glMode) {
			// The previous image's texture goes, so that drawGl uploads this one.
			if (textures != null) {
				GLES20.glDeleteTextures(textures.length, textures, 0);
				textures = null;
			}

			// @formatter:off
			vertexCoords = new float[] {
					-1, 1, 0,
					-1, -1, 0,
					1, 1, 0,
					1, -1, 0
			};

			texCoords = new float[] {
					0, 0,
					0, 1,
					1, 0,
					1, 1
			};
			// @formatter:on

			projectionMatrix = new float[16];

			viewMatrix = new float[16];

			mvpMatrix = new float[16];

			// The vertex buffer is rewritten each frame from vertexCoords, while the texture
			// coordinates stay as built.
			texCoordBuffer = GlUtils.createFloatBuffer(texCoords);
			vertexBuffer = GlUtils.createFloatBuffer(vertexCoords);
		} else {
			// Canvas mode needs only these, and each setItem creates them anew.
			camera = new Camera();
			cameraMatrix = new Matrix();
			bitmapMatrix = new Matrix();
		}
	}

	@Override
	public void onSensorChanged(float[] values) {
		// In landscape the sensor's x and y axes are swapped to match the screen, and y is negated
		// in both cases: raw (2, 3, 9.8) becomes (2, -3, 9.8) in portrait and (3, -2, 9.8) in
		// landscape.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gravity[0] = values[1];
			gravity[1] = -values[0];
			gravity[2] = values[2];
		} else {
			gravity[0] = values[0];
			gravity[1] = -values[1];
			gravity[2] = values[2];
		}
	}

	@Override
	public void drawGl() {
		if (glMode) {
			if (bitmap != null) {

				// The texture is uploaded lazily on the first GL frame. releaseGl, initShaders and
				// setItem null textures, so the upload happens again after each of them.
				if (textures == null) {
					textures = new int[1];
					Bitmap bmp = Bitmap.createBitmap(bitmap);
					textures[0] = TextureUtils.loadTexture(bmp, null);
				}

				GLES20.glUseProgram(program);

				GLES20.glEnable(GLES20.GL_BLEND);
				// This blend function expects colors premultiplied by alpha.
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);

				GLES20.glEnableVertexAttribArray(positionLocation);
				GLES20.glEnableVertexAttribArray(texCoordLocation);

				if (effectType == 2) {
					// Type 2 uses a perspective frustum with the eye at z 2; the view turns by
					// offset degrees about y and then x, and is scaled by 3 in x and y and 2 in z.
					android.opengl.Matrix.frustumM(projectionMatrix, 0, -viewAspect, viewAspect, -1, 1, 1, 10);
					android.opengl.Matrix.setLookAtM(viewMatrix, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0);
					updateRotation();
					android.opengl.Matrix.rotateM(viewMatrix, 0, offset[0], 0, 1, 0);
					android.opengl.Matrix.rotateM(viewMatrix, 0, offset[1], 1, 0, 0);
					android.opengl.Matrix.scaleM(viewMatrix, 0, 3, 3, 2);
				} else if (effectType == 1) {
					// Type 1 keeps an orthographic projection and moves eye and target together by
					// minus the offset, so the picture appears shifted by the offset without
					// perspective, enlarged 1.4 times.
					android.opengl.Matrix.orthoM(projectionMatrix, 0, -viewAspect, viewAspect, -1, 1, 1, 10);

					updateTranslation();
					android.opengl.Matrix.setLookAtM(viewMatrix, 0, -offset[0], -offset[1], 2, -offset[0],
							-offset[1], 0, 0, 1, 0);
					android.opengl.Matrix.scaleM(viewMatrix, 0, 1.4f, 1.4f, 1);
				} else {
					// Static type: orthographic view along the z axis with no extra transform.
					android.opengl.Matrix.orthoM(projectionMatrix, 0, -viewAspect, viewAspect, -1, 1, 1, 10);
					android.opengl.Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
				}
				android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

				// Sizes the quad to cover the view. A picture at least as wide as the view keeps
				// height 2 and spills over the sides: view 0.5625 with image 1.5 gives x ±1.5. A
				// narrower picture takes the view's width and grows in height: image 0.5 gives x
				// ±0.5625 and y ±1.125.
				if (imageAspect >= viewAspect) {
					vertexCoords[0] = -imageAspect;
					vertexCoords[1] = 1;

					vertexCoords[3] = -imageAspect;
					vertexCoords[4] = -1;

					vertexCoords[6] = imageAspect;
					vertexCoords[7] = 1;

					vertexCoords[9] = imageAspect;
					vertexCoords[10] = -1;
				} else {
					vertexCoords[0] = -viewAspect;
					vertexCoords[1] = 1.0f * viewAspect / imageAspect;

					vertexCoords[3] = -viewAspect;
					vertexCoords[4] = -1.0f * viewAspect / imageAspect;

					vertexCoords[6] = viewAspect;
					vertexCoords[7] = 1.0f * viewAspect / imageAspect;

					vertexCoords[9] = viewAspect;
					vertexCoords[10] = -1.0f * viewAspect / imageAspect;
				}

				// Position is reset before and after put, so the data starts at index 0 and GL
				// reads it from the start.
				vertexBuffer.position(0);
				vertexBuffer.put(vertexCoords);
				vertexBuffer.position(0);

				GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);

				GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0,
						vertexBuffer);
				GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
						texCoordBuffer);

				// Twelve floats at three per vertex give four vertices, drawn as two triangles.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCoords.length / 3);

				GLES20.glDisableVertexAttribArray(positionLocation);
				GLES20.glDisableVertexAttribArray(texCoordLocation);

				GLES20.glDisable(GLES20.GL_BLEND);
			}
		}
	}

	@Override
	public void releaseGl() {
		// In canvas mode nothing is released and destroy is not reached from here.
		if (!glMode) {
			return;
		}
		if (textures != null && textures.length > 0) {
			GLES20.glDeleteTextures(textures.length, textures, 0);
			textures = null;
		}

		GLES20.glUseProgram(0);
		GLES20.glDeleteShader(shaderIds[0]);
		GLES20.glDeleteShader(shaderIds[1]);
		GLES20.glDeleteProgram(program);

		// After the GL objects are deleted, destroy drops the buffers, stops the sensor and clears
		// the context and helper.
		destroy();
	}

	@Override
	public void destroy() {
		context = null;
		if (texCoordBuffer != null) {
			texCoordBuffer.clear();
			texCoordBuffer = null;
		}
		if (vertexBuffer != null) {
			vertexBuffer.clear();
			vertexBuffer = null;
		}
		if (sensorHelper != null) {
			// stopSensor resets sensorRunning before the helper is dropped.
			stopSensor();
			sensorHelper = null;
		}
	}

	@Override
	public void onResume() {
		startSensor();
	}

	@Override
	public void onPause() {
		stopSensor();
	}
}
