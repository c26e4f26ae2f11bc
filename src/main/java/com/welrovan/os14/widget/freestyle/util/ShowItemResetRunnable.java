/*
 * Sets a ShowItemTouchListener's clickable back to true. The listener posts this runnable 100 ms
 * after a release so the next press can animate.
 */
package com.welrovan.os14.widget.freestyle.util;

	final class ShowItemResetRunnable implements Runnable {

		final ShowItemTouchListener touchListener;

		ShowItemResetRunnable(ShowItemTouchListener touchListener) {
			this.touchListener = touchListener;
		}

		@Override
		public void run() {
			touchListener.clickable = true;
		}

	}
