/*
 * Lists the model's apps by title. A tap stores the chosen component in the free-style widget slot
 * named by the intent's widget id and position, broadcasts the intent's action with the widget id,
 * and closes.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.os14.widget.freestyle.util.FreeStyleAppInfo;
import com.welrovan.os14.widget.freestyle.util.FreeStyleSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps; the one tapped goes into the free-style widget's slot, then the given action is
 * broadcast with the widget id so that the widget shows it.
 */
public class AppsSelectActivity extends Activity {

    static final String EXTRA_WIDGET_ID = "intent_widget_id";

    /** current and itemCount are not needed: FreeStyleSettings holds the slots. */
    public static void startAppsSelectActivityByFreeStyleWidget(Context context, int widgetId, int position,
            String action, ArrayList<FreeStyleAppInfo> current, int itemCount) {
        context.startActivity(new Intent(context, AppsSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_WIDGET_ID, widgetId).putExtra("position", position).putExtra("action", action));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row position is used as an index into this same list, which holds only while the
        // list keeps the order the labels were built from.
        final List<AppInfo> apps = LauncherAppState.getInstance().getModel().mBgAllAppsList.data;
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (AppInfo app : apps) {
            labels.add(app.title);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent in = getIntent();
            // Without the extras, widget id and position both default to 0.
            int widgetId = in.getIntExtra(EXTRA_WIDGET_ID, 0);
            FreeStyleSettings.setApp(this, widgetId, in.getIntExtra("position", 0), apps.get(position).componentName);
            sendBroadcast(new Intent(in.getStringExtra("action")).putExtra(EXTRA_WIDGET_ID, widgetId));
            finish();
        });
        setContentView(list);
    }
}
