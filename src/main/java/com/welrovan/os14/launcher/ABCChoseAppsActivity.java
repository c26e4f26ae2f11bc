/*
 * Shows every launcher activity on the device except this app's own as a multi-choice list, and
 * returns the ticked ones to the caller. A caller starts it through one of the two static starters
 * and passes the components already chosen, either as a list or as a JSON array of flattened
 * names. onCreate ticks those, and OK sends the ticked components back through setResult and
 * closes. The component list, the label list and the list rows share one index, which is how a row
 * position is turned back into a ComponentName.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick launchable apps. OK returns the ticked apps to the caller as
 * {@link #EXTRA_APPS} (an ArrayList of ComponentName).
 */
public class ABCChoseAppsActivity extends Activity {

    /**
     * One key serves both ways: on the way in it carries the components to pre-tick, and on the
     * way out the ticked result.
     */
    public static final String EXTRA_APPS = "intent_key_apps";
    public static final String EXTRA_TITLE = "intent_key_title";

    /**
     * The answer arrives in the caller's onActivityResult under requestCode, with RESULT_OK only
     * when OK was pressed.
     */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected,
                                                           String title, int requestCode) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class)
                .putParcelableArrayListExtra(EXTRA_APPS, selected).putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        // components and labels are filled in the same loop, so index i of each, and row i of the
        // list, name the same app.
        final ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo info : apps) {
            // The launcher does not list itself.
            if (getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            components.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            labels.add(info.loadLabel(pm));
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // With no list passed, every row starts unticked. A component that is not installed or not
        // launchable has no row, so it drops out of the result.
        ArrayList<ComponentName> selected = getIntent().getParcelableArrayListExtra(EXTRA_APPS);
        for (int i = 0; i < components.size(); i++) {
            list.setItemChecked(i, selected != null && selected.contains(components.get(i)));
        }
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result follows the order of the package query, not the order the caller
                // passed in.
                ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
                for (int i = 0; i < components.size(); i++) {
                    if (list.isItemChecked(i)) {
                        chosen.add(components.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_APPS, chosen));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the list take all the space the OK button leaves.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(ok);
        setContentView(layout);
    }

    /** As startActivityForComponentNameResult, the ticked apps given as a JSON array of flattened component names. */
    public static void startActivityForJsonResult(Activity activity, String json, String title, int requestCode) {
        // Each string is read back with ComponentName.unflattenFromString, the inverse of
        // flattenToString.
        ArrayList<ComponentName> selected = new ArrayList<ComponentName>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                selected.add(ComponentName.unflattenFromString(array.getString(i)));
            }
        } catch (JSONException e) {
            // an unreadable list ticks nothing
        }
        startActivityForComponentNameResult(activity, selected, title, requestCode);
    }
}
