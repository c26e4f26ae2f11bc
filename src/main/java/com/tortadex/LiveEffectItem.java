/*
 * Base settings type whose only state is the integer type fixed at construction; getConfig returns
 * that number as text unless a subclass overrides it.
 */
package com.tortadex;

/**
 * What one effect draws and with what settings. The item type is the LiveEffectWrapper type
 * number of the effect that draws it.
 */
public abstract class LiveEffectItem {

	private final int itemType;

	protected LiveEffectItem(int itemType) {
		this.itemType = itemType;
	}

	public int getItemType() {
		return itemType;
	}

	/** The item's settings as text. */
	public String getConfig() {
		return String.valueOf(itemType);
	}
}
