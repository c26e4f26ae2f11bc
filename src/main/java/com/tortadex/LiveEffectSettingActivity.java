/*
 * Lists three BackgroundItem entries, effect types 0 to 2 drawn on a Canvas, then one
 * BreathLightItem with colours from resources, and rebuilds the list whenever an image is picked.
 * Row selection goes to a LiveEffectSelectListener built with this activity; being in the same
 * package, it can reach selectedItem, previewView, updateViews and onColorsChanged. Lifecycle
 * calls are forwarded to the preview, so its effect pauses, resumes and is destroyed with the
 * screen.
 */
package com.tortadex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.rgbLight.BreathLightItem;
import com.welrovan.os14.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The effect picker: a still, shifting and tilting background on the wallpaper or a chosen image,
 * and a breath light. The selected item is previewed above the list.
 */
public class LiveEffectSettingActivity extends Activity {

	private static final int REQUEST_IMAGE = 1;
	private static final int REQUEST_STORAGE = 2;

	LiveEffectItem selectedItem;
	String selectedItemConfig;
	int[] breathLightColors;
	LiveEffectPreviewView previewView;

	private RecyclerView listView;
	private LinearLayout colorsView;
	private LiveEffectAdapter adapter;
	private List<LiveEffectItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_effect_setting);
		previewView = (LiveEffectPreviewView) findViewById(R.id.live_effect_preview);
		colorsView = (LinearLayout) findViewById(R.id.live_effect_colors);
		listView = (RecyclerView) findViewById(R.id.live_effect_list);
		listView.setLayoutManager(new LinearLayoutManager(this));
		findViewById(R.id.live_effect_choose_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
						REQUEST_IMAGE);
			}
		});
		// Read before showItems because the BreathLightItem built there takes these colours.
		breathLightColors = getResources().getIntArray(R.array.live_effect_breath_colors);
		// Null means the wallpaper; items is still null here, so the first row is selected.
		showItems(null);
		// Up to Android 12L the wallpaper is readable with the storage permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
				&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// The answer arrives in onRequestPermissionsResult, which refreshes the views whether
			// or not access was granted.
			requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
		}
	}

	/** Lists the items on the image at imagePath (the wallpaper for null) and keeps the selected row. */
	private void showItems(String imagePath) {
		// Keeps the old selection's index. If the tilting background at index 2 was selected
		// before a new image, index 2 is selected again; a missing item's -1 becomes 0.
		int selected = items == null ? 0 : Math.max(items.indexOf(selectedItem), 0);
		items = new ArrayList<LiveEffectItem>();
		for (int type = 0; type < 3; type++) {
			items.add(new BackgroundItem(imagePath, type, false));
		}
		items.add(new BreathLightItem(breathLightColors));
		adapter = new LiveEffectAdapter(items, getResources().getStringArray(R.array.live_effect_titles));
		LiveEffectSelectListener listener = new LiveEffectSelectListener(this);
		adapter.setOnItemSelectedListener(listener);
		listView.setAdapter(adapter);
		// Uses the same listener as a row click, so the first selection takes the same path as a
		// click.
		listener.onItemSelected(items.get(selected));
	}

	void updateViews() {
		previewView.setItem(selectedItem);
		adapter.setSelectedItem(selectedItem);
		// The swatch row belongs to the breath light, so backgrounds hide it.
		colorsView.setVisibility(selectedItem instanceof BreathLightItem ? View.VISIBLE : View.GONE);
	}

	/** Shows the breath light colours as a row of swatches. */
	void onColorsChanged(int[] colors) {
		colorsView.removeAllViews();
		for (int color : colors) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			// Zero width with weight 1 gives each swatch an equal share of the row.
			colorsView.addView(swatch, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, a cancelled pick or a result without a URI leave the list
		// unchanged.
		if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		// BackgroundEffect reads a file path, so the chosen image is copied into a file.
		File file = new File(getFilesDir(), "live_effect_image");
		// One fixed file name is used, so each pick overwrites the previous copy.
		try (InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			Log.w("LiveEffectSetting", "cannot read the chosen image", e);
			// On failure showItems is skipped, so the list keeps its previous image.
			return;
		}
		showItems(file.getPath());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_STORAGE) {
			updateViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		previewView.onResume();
	}

	@Override
	protected void onPause() {
		previewView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		previewView.setItem(null);
		super.onDestroy();
	}
}
