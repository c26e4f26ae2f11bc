/*
 * Holds a breath light's colour list and turns it into a config string of comma-separated hex
 * values.
 */
package com.tortadex.rgbLight;

import com.tortadex.LiveEffectItem;

/** A breath light: the ARGB colours it fades through in turn. */
public class BreathLightItem extends LiveEffectItem {

	private final int[] colors;

	public BreathLightItem(int[] colors) {
		super(2);
		this.colors = colors;
	}

	public int[] getColors() {
		return colors;
	}

	@Override
	public String getConfig() {
		StringBuilder config = new StringBuilder();
		for (int color : colors) {
			// Hex without padding or prefix: {0xFFFF0000, 0xFF00FF00} gives "ffff0000,ff00ff00".
			config.append(config.length() == 0 ? "" : ",").append(Integer.toHexString(color));
		}
		return config.toString();
	}
}
