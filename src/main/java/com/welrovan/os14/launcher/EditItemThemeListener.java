/*
 * Receives the theme picked in the edit-item theme chooser, logs it, and then either restores the
 * default icon or opens an icon picker for that theme that returns under REQUEST_THEME_ICON.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;

import com.welrovan.os14.launcher.desktop.ABCChangeIconSelectActivity;
import com.welrovan.os14.analytics.EventTracker;
import com.welrovan.theme.ThemeChooser;

final class EditItemThemeListener implements ThemeChooser.Callback {

    final EditItemClickListener parent;

    EditItemThemeListener(EditItemClickListener clickListener) {
        parent = clickListener;
    }

    @Override
    public final void event(Object event) {
        ThemeChooser.ThemeItem themeInfo = (ThemeChooser.ThemeItem) event;
        String packageName = themeInfo.getPackageName();
        String themeName = themeInfo.getAppName();
        try {
            // Tracking failures are swallowed so they cannot stop the icon change.
            EventTracker.trackEvent(parent.owner.mLauncher, "Theme_EditIcon", themeName + " " + packageName);
        } catch (Exception e) {
        }
        // A theme whose package name matches this code's package restores the default icon instead
        // of opening the picker.
        if (packageName.equals("com.welrovan.os14.launcher")) {
            EditItemInfo.setDefaultIcon(parent.owner);
            return;
        }
        Intent intent = new Intent(parent.owner.mLauncher, ABCChangeIconSelectActivity.class);
        intent.putExtra("package_name", themeInfo.getPackageName());
        intent.putExtra("app_name", themeInfo.getAppName());
        // The picker starts only when mLauncher is a Launcher; otherwise the choice has no further
        // effect.
        if (parent.owner.mLauncher instanceof Launcher) {
            parent.owner.mLauncher.startActivityForResult(intent, EditItemInfo.REQUEST_THEME_ICON);
        }
    }
}
