/*
 * Hosts a freestyle launcher widget: it reads the widget's saved shape type, builds the matching
 * ShapeView adapter, then fills it from FreeStyleSettings with the item count, title flag, app
 * list and transparency. initView must run first, because updateView does nothing until an
 * adapter, a ShapeView and a positive widget id all exist. A WidgetChangeReceiver bound to this
 * view calls back into initView or updateView when a change broadcast names this widget. The
 * attach and detach hooks tie the receiver's registration to the window.
 */
package com.welrovan.os14.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.freestyle.util.FreeStyleAppInfo;
import com.welrovan.os14.widget.freestyle.util.FreeStyleSettings;
import com.welrovan.os14.widget.freestyle.util.ShapeAdapterFactory;
import com.welrovan.os14.widget.freestyle.util.ShapeView;

import java.util.List;

/**
 * kk风格添加图标小部件view
 *
 */

public final class FreeStyleWidgetView extends LauncherKKWidgetHostView {
	ShapeView shapeView;
	ShapeView.ShapeAdapter adapter;

	int widgetId;

	private int itemCount ; // 显示图标个数
	private boolean showTitle; // 是否显示标题
	private List<FreeStyleAppInfo> appList; // 已添加应用列表
	private int transparency; // 透明度

	public FreeStyleWidgetView(Context context, int widgetId) {
		super(context);
		// Listens for the change broadcast that carries this widget's id. onAttachedToWindow
		// registers the same receiver anew.
		context.registerReceiver(changeReceiver,new IntentFilter(
				"com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
		initView(widgetId);
	}

	/**
	 * Package-private so WidgetChangeReceiver can rebuild the view when the adapter or the
	 * ShapeView is still missing.
	 */
	final void initView(int widgetId) {
		// Inflated once; a reload from the change receiver reuses the views.
		if (shapeView == null)
			LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view,this, true);
		shapeView = (ShapeView) findViewById(R.id.shape);
		loadWidget(widgetId);
	}

	// 加载小部件（模板形状，个数，属性）
	private void loadWidget(int widgetId) {
		this.widgetId = widgetId;
		// Type 101 selects factory adapter 0 (FreeStyleEditAdapter) and 102 selects adapter 1. Any
		// other type leaves adapter as it was, and if it is still null nothing is attached and
		// updateView is not run.
		int type = FreeStyleSettings.getShapeType(getContext(), widgetId);
		switch (type) {
		case 101:
			adapter = ShapeAdapterFactory.createAdapter(getContext(), 0);
			break;
		case 102:
			adapter = ShapeAdapterFactory.createAdapter(getContext(), 1);
			break;
		default:
			break;
		}
		if(adapter != null){
			adapter.setWidgetId(widgetId);
			// Switches the adapter to show mode, so even FreeStyleEditAdapter uses the show-mode
			// item size and layout and launches apps on click.
			adapter.setShowMode();
			shapeView.setAdapter(adapter);
			updateView();

		}
	}

	public final void updateView() { // 小部件分量修改，修改后更新小部件

		// Each call reads every setting again from FreeStyleSettings, so a change broadcast only
		// needs to carry the widget id.
		if(adapter!=null&&shapeView!=null&&widgetId>0){
			this.itemCount = FreeStyleSettings.getItemCount(getContext(), widgetId);
			this.showTitle = FreeStyleSettings.isShowTitle(getContext(), widgetId);
			this.appList = FreeStyleSettings.getAppList(getContext(), widgetId, false);
			this.transparency = FreeStyleSettings.getTransparency(getContext(), widgetId);
			adapter.setItemCount(itemCount);
			adapter.setAppList(appList);
			adapter.setShowTitle(showTitle);
			// The stored transparency is scaled by 100, so a saved 60 becomes 0.6f.
			shapeView.setTransparency(transparency / 100f);
			shapeView.refresh();
			shapeView.invalidate();
		}
	}

	/**
	 * Field initializers run before the constructor body, so the receiver already exists when the
	 * constructor registers it.
	 */
	private BroadcastReceiver changeReceiver = new WidgetChangeReceiver(this);

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Drops the constructor's registration, so each broadcast is received once.
			getContext().unregisterReceiver(changeReceiver);
		} catch (Exception e) {
		}
		try {
			getContext().registerReceiver(changeReceiver,
					new IntentFilter(
							"com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
		} catch (Exception e) {
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		// Unregister errors, such as when nothing is registered, are swallowed.
		super.onDetachedFromWindow(); 
		try {
			getContext().unregisterReceiver(changeReceiver);
		} catch (Exception e) {
		}
	}

}
