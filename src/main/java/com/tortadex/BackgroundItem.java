/*
 * Immutable settings of a background layer with item type 9; getConfig joins the effect type,
 * drawing mode and path with commas.
 */
package com.tortadex;

/**
 * A still image for BackgroundEffect: an image file, or the wallpaper when the path is empty or
 * missing. effectType 0 is static, 1 shifts and 2 tilts with gravity.
 */
public class BackgroundItem extends LiveEffectItem {

	private final String imagePath;
	private final int effectType;
	private final boolean glMode;

	public BackgroundItem(String imagePath, int effectType, boolean glMode) {
		super(9);
		this.imagePath = imagePath;
		this.effectType = effectType;
		this.glMode = glMode;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getEffectType() {
		return effectType;
	}

	public boolean isGlMode() {
		return glMode;
	}

	@Override
	public String getConfig() {
		// For effect type 1 in canvas mode with a null path this gives "1,canvas," because a null
		// path becomes empty.
		return effectType + "," + (glMode ? "gl" : "canvas") + "," + (imagePath == null ? "" : imagePath);
	}
}
