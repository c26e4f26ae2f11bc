package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.os14.launcher.compat.UserHandleCompat;
import com.welrovan.os14.launcher.hideapps.App;
import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.ArrayList;

/** Lists the hidden apps by name. */
public class HideAppsShowActivity extends Activity {

    /** from tells who opened the list (1001: a search for a hidden app). */
    public static void startActivity(Context context, int from) {
        context.startActivity(new Intent(context, HideAppsShowActivity.class).putExtra("from", from)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (App app : SettingData.getHideApps(this)) {
            CharSequence title = LauncherAppState.getInstance().getIconCache()
                    .getEntry(app.getComponentName(), null, UserHandleCompat.myUserHandle()).title;
            labels.add(title == null ? app.getPackageName() : title);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
        setContentView(list);
    }
}
