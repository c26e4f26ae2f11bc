/*
 * Reads the current screen size in pixels, using a different API depending on the platform
 * version.
 */
package com.tortadex.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

public final class ScreenUtils {

	private ScreenUtils() {
	}

	/** The whole display in pixels, as now turned: x is the width, y the height. */
	public static Point getScreenSize(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// From Android 11 on, the size comes from the current window metrics' bounds, which
			// include the areas under the system bars.
			Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
			size.set(bounds.width(), bounds.height());
		} else {
			// getRealSize is the older call for the full display, bars included; both results
			// follow the current rotation.
			windowManager.getDefaultDisplay().getRealSize(size);
		}
		return size;
	}
}
