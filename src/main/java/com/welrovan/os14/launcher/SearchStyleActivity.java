/*
 * Lists the search bar style names from a string array in a plain ListView. A tap saves the tapped
 * row's position as a string under pref_search_bar_style, returns RESULT_OK with an empty intent
 * and closes. Pressing back saves nothing and leaves the activity's default cancelled result.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.os14.launcher.setting.data.SettingData;

/** Picks the search bar's style, stored as its index in search_bar_style_entries. */
public class SearchStyleActivity extends Activity implements AdapterView.OnItemClickListener {

    static final String KEY = "pref_search_bar_style";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.search_bar_style_entries)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored as text. For example, tapping the third entry stores "2".
        SettingData.setString(this, KEY, String.valueOf(position));
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
