/*
 * openStore builds the intent that onCreate reads back. The tab text and the index choose the
 * view; the mine_only flag is sent along but onCreate never reads it. onCreate fills a list of
 * names from either the installed theme packages or the saved store config, and shows a text view
 * instead when it finds no names.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;
import com.welrovan.theme.InstalledThemes;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The theme store, opened at a tab: the store tab lists the themes of the saved store config, the
 * "MINE" tab (index 1) the theme packages installed on the device. The online store itself can't
 * be had, so nothing is downloaded.
 */
public class KKStoreTabHostActivity extends Activity {

    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_MINE_ONLY = "mine_only";
    public static final String THEME_ACTION = "com.gau.go.launcherex.theme";

    /** Opens the store at tab (null = the store's own tab) and index; flag is kept as an extra. */
    public static void openStore(Context context, String tab, int index, boolean flag) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class)
                .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_INDEX, index).putExtra(EXTRA_MINE_ONLY, flag);
        // Android requires a new task when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either the tab text "MINE" or index 1 opens the mine view; any other tab, including a
        // missing one, shows the store.
        boolean mine = "MINE".equals(getIntent().getStringExtra(EXTRA_TAB))
                || getIntent().getIntExtra(EXTRA_INDEX, 0) == 1;
        setTitle(mine ? R.string.pref_theme_mine_title : R.string.pref_theme_store_title);
        ArrayList<String> names = new ArrayList<String>();
        if (mine) {
            for (InstalledThemes.ThemeInfo theme : InstalledThemes.findInstalledThemes(this, THEME_ACTION)) {
                names.add(String.valueOf(theme.name));
            }
        } else {
            try {
                // A missing config, bad JSON or a missing themes array throws and is caught. Names
                // read before the failure are kept, and a theme without theme_name_en gives an
                // empty name.
                JSONArray themes = new JSONObject(ThemeConfigService.getThemeConfig()).getJSONArray("themes");
                for (int i = 0; i < themes.length(); i++) {
                    names.add(themes.getJSONObject(i).optString("theme_name_en"));
                }
            } catch (Exception e) {
                // no saved config
            }
        }
        if (names.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.theme_store_empty);
            setContentView(empty);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
