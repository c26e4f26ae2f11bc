/*
 * Plays press and release animations on the icon inside FreeStyleEditAdapter app items. The
 * clickable flag blocks a new press animation until the posted EditItemResetRunnable runs. The
 * release path posts that runnable on the handler of the activity's decor view, so adapter.context
 * must be an Activity whose window is attached.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.umeng.umcrash.R;

/**
 * 触摸 动画效果
 *
 */
final class EditItemTouchListener implements View.OnTouchListener {

	boolean clickable;
	final FreeStyleEditAdapter adapter;

	EditItemTouchListener(FreeStyleEditAdapter adapter) {
		this.adapter = adapter;
		this.clickable = true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Views with no icon child are left unanimated.
		View iconImg = v.findViewById(R.id.icon);

		if (iconImg != null) {
			// ACTION_DOWN animates the icon down and blocks repeats. ACTION_UP or ACTION_CANCEL
			// animates it up and re-enables after 100 ms.
			if (event.getAction() == MotionEvent.ACTION_DOWN && clickable) {
				Animation animation = AnimationUtils.loadAnimation(adapter.context,
						com.welrovan.os14.launcher.R.anim.menu_customize_icon_down);
				// Fill-after keeps the icon in its pressed pose until the release animation
				// replaces it.
				animation.setFillAfter(true);
				iconImg.startAnimation(animation);
				clickable = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				Animation animation = AnimationUtils.loadAnimation(adapter.context,
						com.welrovan.os14.launcher.R.anim.menu_customize_icon_up);
				animation.setFillAfter(true);
				Runnable resetRunnable = new EditItemResetRunnable(this);
				iconImg.startAnimation(animation);
				((Activity)adapter.context).getWindow().getDecorView().getHandler().removeCallbacks(resetRunnable);
				((Activity)adapter.context).getWindow().getDecorView().getHandler().postDelayed(resetRunnable, 100);
			}
		}
		// Returning false leaves the event unconsumed, so the item's click listener still fires.
		return false;
	}

}
