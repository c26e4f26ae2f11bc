/*
 * Maps an adapter index to a ShapeView adapter: 0 gives FreeStyleEditAdapter, 1 gives
 * FreeStyleShowAdapter, and any other index returns null, which loadWidget treats as no adapter.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.Context;

public final class ShapeAdapterFactory {

	public static ShapeView.ShapeAdapter createAdapter(Context context, int whichAdapter) {
		switch (whichAdapter) {
		case 0:
			return new FreeStyleEditAdapter(context);
		case 1:
			return new FreeStyleShowAdapter(context);

		default:
			break;
		}
		return null;
	}
}
