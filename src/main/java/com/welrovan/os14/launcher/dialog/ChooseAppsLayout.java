/*
 * Layout for the list of apps that can open an icon; its only logic reads the "set as default"
 * checkbox, which must be among its inflated children.
 */
package com.welrovan.os14.launcher.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.welrovan.os14.launcher.R;

/**
 * The apps that can open one icon, as a list over the desktop, with a "set as default" box.
 */
public class ChooseAppsLayout extends LinearLayout {

    public ChooseAppsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSetDefault() {
        return ((CheckBox) findViewById(R.id.choose_apps_set_default)).isChecked();
    }
}
