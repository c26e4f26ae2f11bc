/*
 * Reads the desktop column and row counts and the icon size in pixels from resources once, at
 * construction; the values are final afterwards.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.content.res.Resources;

/**
 * The desktop grid and icon size for this device.
 */
public class DeviceProfile {

    /**
     * The integer resources are kept as float, so dividing by them never truncates.
     */
    public final float numColumns;
    public final float numRows;
    public final int iconSizePx;

    DeviceProfile(Context context) {
        Resources res = context.getResources();
        numColumns = res.getInteger(R.integer.launcher_workspace_columns);
        numRows = res.getInteger(R.integer.launcher_workspace_rows);
        iconSizePx = res.getDimensionPixelSize(R.dimen.launcher_icon_size);
    }
}
