/*
 * Handles a tap in the app chooser list. The tapped entry is read from subList by position. When
 * the chooser layout is in set-default mode, the anchor view's shortcut is replaced by one for
 * that app, then redrawn and saved. In every case the app's package is then opened and the chooser
 * is removed from the drag layer.
 */
package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.os14.launcher.compat.UserHandleCompat;
import com.welrovan.os14.launcher.dialog.ChooseAppsLayout;
import com.welrovan.os14.launcher.util.AppUtil;

import java.util.ArrayList;

final class ChooseAppItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(final AdapterView<?> parent, View itemView,
			final int position, final long id) {
		// Position indexes subList directly, so the list must be in the adapter's order, and every
		// entry is cast to AppInfo.
		final AppInfo subAppInfo = (AppInfo) this.subList.get(position);
		// Replaces the anchor's shortcut in place. It keeps the same cell, screen, id and
		// container, so the existing database row is updated.
		if (this.layout.isSetDefault()) {
			final ShortcutInfo shortcutInfo = (ShortcutInfo) this.anchor
					.getTag();
			final ShortcutInfo newShortcutInfo = subAppInfo.makeShortcut();
			newShortcutInfo.cellX = shortcutInfo.cellX;
			newShortcutInfo.cellY = shortcutInfo.cellY;
			newShortcutInfo.screenId = shortcutInfo.screenId;
			newShortcutInfo.id = shortcutInfo.id;
			newShortcutInfo.container = shortcutInfo.container;

			// Drops the cache entry for the chosen component before the view is rebuilt from the
			// new shortcut.
			launcher.mIconCache.remove(newShortcutInfo.intent.getComponent(),
					UserHandleCompat.myUserHandle());
			((BubbleTextView) anchor)
					.applyFromShortcutInfo(newShortcutInfo, launcher.mIconCache);
			LauncherModel.updateItemInDatabase(launcher, newShortcutInfo);

		}
		// The chosen app opens whether or not it became the default. The chooser layout is removed
		// afterwards.
		AppUtil.openPackage(LauncherApplication.getContext(),
				subAppInfo.componentName.getPackageName());
		launcher.mDragLayer.removeView(this.layout);
	}

	final Launcher launcher;

	final ArrayList subList;

	final ChooseAppsLayout layout;

	/**
	 * In set-default mode this must be a BubbleTextView whose tag is a ShortcutInfo, because both
	 * casts above rely on it.
	 */
	final View anchor;

	ChooseAppItemClickListener(Launcher launcher, ArrayList subList,
			ChooseAppsLayout layout, View anchor) {
		this.launcher = launcher;
		this.subList = subList;
		this.layout = layout;
		this.anchor = anchor;
	}
}
