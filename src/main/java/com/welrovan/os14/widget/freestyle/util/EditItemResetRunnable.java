/*
 * Re-enables the press-down animation of an EditItemTouchListener, which posts this runnable 100
 * ms after a release.
 */
package com.welrovan.os14.widget.freestyle.util;

/**
 * 点击动画结束后，重置 图标之间的 点击效果
 *
 */
final class EditItemResetRunnable implements Runnable {
	final EditItemTouchListener touchListener;

	EditItemResetRunnable(EditItemTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		touchListener.clickable = true;
	}

}
