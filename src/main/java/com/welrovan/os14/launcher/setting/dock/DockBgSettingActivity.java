/*
 * Shows the dock background choices as a single-choice list built in code and checks the row whose
 * index SettingData holds. A tap saves that row's position and closes the screen.
 */
package com.welrovan.os14.launcher.setting.dock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.setting.data.SettingData;

/** Picks the dock background (an index into dock_background_entries), stored in SettingData. */
public class DockBgSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_dock_background_title);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getTextArray(R.array.dock_background_entries)));
        // The stored int is used directly as a row position, so the default 0 checks the first
        // entry of dock_background_entries.
        list.setItemChecked(SettingData.getDockBackground(this), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved with a synchronous commit before finish(), so the screen that resumes next
                // reads the new value.
                SettingData.setDockBackground(DockBgSettingActivity.this, position);
                finish();
            }
        });
        setContentView(list);
    }
}
