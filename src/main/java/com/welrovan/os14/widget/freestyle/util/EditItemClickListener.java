/*
 * Handles taps on FreeStyleEditAdapter items, using the view id that createItemView set as the
 * slot index. In edit mode every tap opens the app picker with the settings-change action. In show
 * mode a tap on an app item starts that app, while a tap on an empty slot opens the picker with
 * the widget-change action that WidgetChangeReceiver listens for.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.welrovan.os14.launcher.AppsSelectActivity;

import java.util.ArrayList;

/**
 * 设置已添加图标 界面
 * 
 */
final class EditItemClickListener implements View.OnClickListener {
	final FreeStyleEditAdapter adapter;

	EditItemClickListener(FreeStyleEditAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int chosen;
		String act;
		int i = v.getId();
		switch (adapter.mode) {
		case 0:
			act = "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE";
			chosen = adapter.widgetId;
			// adapter.appList must be an ArrayList here for this cast to succeed.
			AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(adapter.context, chosen, i, act, (ArrayList<FreeStyleAppInfo>)adapter.appList, adapter.itemCount);
			break;
		case 1:
			// App items carry their ComponentName as a tag. The add-item placeholder has none, so
			// a tap on it falls through to the picker.
			ComponentName componentName = (ComponentName) v.getTag();
			if (componentName != null) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_MAIN);
				intent.setComponent(componentName);
				try {
					// Launch errors are swallowed, and the tap ends here without opening the
					// picker.
					adapter.context.startActivity(intent);
				} catch (Exception e) {
				}
				return;
			}
			act = "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE";
			chosen = adapter.widgetId;
			AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(adapter.context, chosen, i, act, (ArrayList<FreeStyleAppInfo>)adapter.appList, adapter.itemCount);
			break;
		}
	}

}
