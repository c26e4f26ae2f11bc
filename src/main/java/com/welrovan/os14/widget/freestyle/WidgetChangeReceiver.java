/*
 * Reacts to freestyle widget change broadcasts by refreshing the FreeStyleWidgetView it was built
 * with, and ignores any broadcast whose intent_widget_id differs from that view's id.
 */
package com.welrovan.os14.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

	final class WidgetChangeReceiver extends BroadcastReceiver {

		final FreeStyleWidgetView widget;

		WidgetChangeReceiver(FreeStyleWidgetView widget) {
			this.widget = widget;
		}

		@Override
		public void onReceive( Context context,  Intent intent) {
			if (intent != null
					&& TextUtils
							.equals(intent.getAction(),"com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")
					&& widget.widgetId == intent.getIntExtra(
							"intent_widget_id", -1)) {
				// Rebuilds fully when setup did not finish, such as when the saved shape type gave
				// no adapter. Otherwise it only reloads the settings.
				if(widget.adapter==null||widget.shapeView==null){
					widget.initView(widget.widgetId);
				}else{
					widget.updateView();
				}
			}
		}
	}
