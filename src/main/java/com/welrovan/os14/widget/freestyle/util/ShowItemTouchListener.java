/*
 * Animates the icon of FreeStyleShowAdapter items on touch, mirroring EditItemTouchListener but
 * tied to the show adapter's context. The release path posts a ShowItemResetRunnable on the
 * handler of the activity's decor view, so that context must be an Activity with an attached
 * window.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.umeng.umcrash.R;

	/**
	 * Presses the icon down on ACTION_DOWN and back up on ACTION_UP or ACTION_CANCEL. clickable
	 * blocks another down animation until 100 ms after release.
	 */
	final class ShowItemTouchListener implements View.OnTouchListener {

		final FreeStyleShowAdapter adapter;
		boolean clickable;

		ShowItemTouchListener(FreeStyleShowAdapter adapter) {
			this.adapter = adapter;
			clickable = true;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Items with no icon child are ignored.
			View iconImg = v.findViewById(R.id.icon);

			if (iconImg != null) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& clickable == true) {
					Animation animation = AnimationUtils.loadAnimation(
							adapter.context, com.welrovan.os14.launcher.R.anim.menu_customize_icon_down);
					// Fill-after holds the pressed pose until the release animation starts.
					animation.setFillAfter(true);
					iconImg.startAnimation(animation);
					clickable = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					Animation animation = AnimationUtils.loadAnimation(
							adapter.context, com.welrovan.os14.launcher.R.anim.menu_customize_icon_up);
					animation.setFillAfter(true);
					Runnable resetRunnable = new ShowItemResetRunnable(this);
					iconImg.startAnimation(animation);
					((Activity)adapter.context).getWindow().getDecorView().getHandler().removeCallbacks(resetRunnable);
					((Activity)adapter.context).getWindow().getDecorView().getHandler().postDelayed(resetRunnable, 100);
				}
			}
			// Not consuming the touch lets the view's click listener run as well.
			return false;
		}

	}
