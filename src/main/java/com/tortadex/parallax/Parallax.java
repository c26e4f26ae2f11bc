/*
 * Stores the last X and Y offsets passed to its setters, each call overwriting the one before; the
 * constructor ignores its Context.
 */
package com.tortadex.parallax;

import android.content.Context;

import com.tortadex.LiveEffect;

/**
 * Parallax layer. It keeps the wallpaper offsets it is given; its layer drawing is not part of
 * this code base.
 */
public class Parallax extends LiveEffect {

	private float offsetX;
	private float offsetY;

	public Parallax(Context context) {
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
}
