/*
 * Copies a chosen item and its config into the settings activity and refreshes its views; for
 * breath-light items it also sends the item's colors to the preview effect and the activity's
 * color handler.
 */
package com.tortadex;

import com.tortadex.rgbLight.BreathLightItem;

final class LiveEffectSelectListener implements LiveEffectAdapter.OnItemSelectedListener {

	final LiveEffectSettingActivity activity;

	LiveEffectSelectListener(LiveEffectSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(LiveEffectItem item) {
		activity.selectedItem = item;
		activity.selectedItemConfig = item.getConfig();
		activity.updateViews();
		if ((activity.selectedItem instanceof BreathLightItem)) {
			activity.breathLightColors = ((BreathLightItem) activity.selectedItem).getColors();
			activity.previewView.getBreathLightEffect().setColors(activity.breathLightColors);
			activity.onColorsChanged(activity.breathLightColors);
		}
	}
}
