/*
 * Supplies ShapeView with a ring of item views for one freestyle widget. Each slot shows the app
 * saved at that position, or an add-item placeholder, placed on a circle sized from the screen
 * width. The app list, item count, title flag and widget id are set from outside, as
 * FreeStyleWidgetView.updateView does, before views are created. Icons and titles come from a copy
 * of the launcher's all-apps list, or from a PackageManager scan when that list is empty. Items
 * share one touch listener for press animations and one click listener for picking or launching
 * apps, and both read this adapter's fields.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.os14.launcher.AppInfo;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.LauncherAppState;
import com.welrovan.os14.launcher.LauncherModel;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.List;

public final class FreeStyleEditAdapter implements ShapeView.ShapeAdapter {
	Context context;

	private int screenWidth ;  // 屏宽
	private boolean showTitle = false;// 是否显示标题
	List<FreeStyleAppInfo> appList = new ArrayList<FreeStyleAppInfo>();// 已添加应用列表
	/**
	 * 0 is edit mode and 1 is show mode, and setShowMode switches it to 1. Mode selects the item
	 * size, the layout and the click behaviour.
	 */
	int mode = 0; // 编辑模式
	int itemCount ; // 显示图标个数
	int widgetId;
	/** 所有应用 **/
	private List<AppInfo> allApps;

	public FreeStyleEditAdapter(Context context) {
		this.context = context;

		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// 所有应用
		LauncherAppState app = LauncherAppState.getInstance();
		LauncherModel model = app.getModel();
		// Works on a copy, so apps added by loadInstalledApps stay out of the model's own list.
		allApps = (ArrayList<AppInfo>) model
				.mBgAllAppsList.data.clone();
		if (allApps.size() == 0) {
			// 所有应用加载解析
			loadInstalledApps(model, context);
		}
	}

	/**
	 * 加载所有应用信息
	 */
	private void loadInstalledApps(LauncherModel model, Context context) {
		PackageManager manager = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
		if (apps != null && !apps.isEmpty()) {
			String hideApps = null;
			// Only guest mode reads the hidden-apps setting; otherwise every launcher activity is
			// kept.
			if (Launcher.isGuestMode) {
				hideApps = SettingData
						.getCommonSetHiddenAppsForGuestMode(context);
			}
			for (int i = 0; i < apps.size(); i++) {
				ResolveInfo info = apps.get(i);
				ComponentName componentName = new ComponentName(
						info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name);
				// The hidden-apps string is matched as a substring, each entry being a flattened
				// component name followed by ';'.
				if (hideApps != null
						&& hideApps.contains(componentName.flattenToString()
								+ ";")) {
					continue;
				}
				AppInfo item = new AppInfo(info, model.mIconCache);
				allApps.add(item);
			}
		}
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	@Override
	public View createItemView(int whichItem) {
		// Edit mode sizes items from kk_freewidget_add_itrm_size and show mode from app_icon_size.
		// Any other mode leaves the width at 0.
		int w = 0;
		switch (mode) {
		case 0:
			w = context.getResources().getDimensionPixelSize(//noview默认申亲的控件宽高 kk_freewidget_add_itrm_size
					R.dimen.kk_freewidget_add_itrm_size);
			break;
		case 1:
			w = context.getResources().getDimensionPixelSize(
					R.dimen.app_icon_size);
			break;
		default:
			break;
		}

		View itemView = null;
		boolean isDefault = true;
		// The first saved app whose position equals this slot wins; later entries for the same
		// slot are ignored.
		for (FreeStyleAppInfo c : appList) {   // 存在可用应用  动态创建
			if (c.position == whichItem) {
				isDefault = false;
				ComponentName name = c.componentName;
				AppInfo info = null;
				for (AppInfo info2 : allApps) {
					if (info2.componentName.equals(name)) {
						info = info2;
						break;
					}
				}
				// A saved app not found in allApps yields null for this slot, not a placeholder.
				if (info == null) {
					return null;
				} else {
					switch (mode) {
					case 0:
						itemView = View.inflate(context,
								R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
						break;
					case 1:
						itemView = View.inflate(context,
								R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
						break;
					default:
						break;
					}

					ImageView img = (ImageView) itemView
							.findViewById(com.umeng.umcrash.R.id.icon);
					TextView title = (TextView) itemView
							.findViewById(com.umeng.umcrash.R.id.title);
					img.setImageBitmap(info.iconBitmap);
					itemView.setOnTouchListener(itemTouchListener);
					if (showTitle) {
						title.setText(info.title);
					} else {
						title.setVisibility(View.GONE);
					}
					// The tag lets EditItemClickListener tell app items from the placeholder and
					// launch the right component.
					itemView.setTag(name);

				}
				break;
			}
		}
		// Empty slots get the add-item layout but not the touch listener, so they have no press
		// animation.
		if (isDefault) {
			itemView = View.inflate(context, R.layout.freestyle_widget_additem,
					null);
		}
		if (itemView == null) {
			return null;
		}

		// Placeholders are square at w by w. App items keep width w and wrap their height to fit
		// the icon and any title.
		android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
				w, isDefault ? w : ViewGroup.LayoutParams.WRAP_CONTENT);
		itemView.setLayoutParams(layoutParams);
		itemView.setOnClickListener(itemClickListener);
		// The id carries the slot index that EditItemClickListener passes to the app picker.
		itemView.setId(whichItem);
		return itemView;
	}

	@Override
	public int getIconSize() {
		return 20;
	}

	@Override
	public int getTextSize() {
		return 14;
	}

	@Override
	public ShapeView.ShapePoint getItemPosition(int whichItem) {
		// Items sit on a circle centred at half the screen width on both axes, with radius
		// width/2.5. They start at the top and step clockwise, since screen y grows downward, by
		// 360/itemCount degrees. For width 1000 and 4 items the centre is (500,500) and the radius
		// 400, so item 0 at -90° lands at (500,100) and item 1 at 0° at (900,500).
		int centerX = screenWidth / 2;

		int centerY = screenWidth / 2;

		float density = context.getResources().getDisplayMetrics().density;
		// 半径
		int radius = (int) (screenWidth / 2.5f);

		// 每个格子之间的角度
		double div = (360.0 / itemCount);

		double angle = (div * whichItem - 90) * (Math.PI / 180);

		double pointX = centerX + radius * Math.cos(angle);

		double pointY = centerY + radius * Math.sin(angle);

		// Coordinates are truncated to int, not rounded.
		return new ShapeView.ShapePoint((int) pointX, (int) pointY);
	}

	@Override
	public int getMargin() {
		return 6;
	}

	@Override
	public void setShowMode() {

		mode = 1;
	}

	@Override
	public void setAppList(List<FreeStyleAppInfo> appList) {
		this.appList = appList;
	}

	@Override
	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	private View.OnTouchListener itemTouchListener = new EditItemTouchListener(this);

	/**
	 * 点击添加应用、启动 应用
	 */
	private View.OnClickListener itemClickListener = new EditItemClickListener(this);

	@Override
	public int getShapeType() {
		// 101 is the shape type for which FreeStyleWidgetView.loadWidget picks this adapter
		// through factory index 0.
		return 101;
	}

	@Override
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	@Override
	public void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
	}


}
