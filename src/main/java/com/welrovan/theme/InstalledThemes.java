/*
 * Asks the package manager for every activity that answers a given intent action and turns the
 * matches into ThemeInfo entries, one per package, in the order the package manager returns them.
 */
package com.welrovan.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** Theme packages installed on the device. */
public class InstalledThemes {

    /** A found theme: its package, name and icon. */
    public static class ThemeInfo {
        public final String packageName;
        public final CharSequence name;
        private final Drawable mIcon;

        public ThemeInfo(String packageName, CharSequence name, Drawable icon) {
            this.packageName = packageName;
            this.name = name;
            mIcon = icon;
        }

        /** The theme's icon. */
        public Drawable getIcon() {
            return mIcon;
        }
    }

    /** The installed packages with an activity answering the theme action, one entry each. */
    public static List<ThemeInfo> findInstalledThemes(Context context, String themeAction) {
        PackageManager pm = context.getPackageManager();
        List<ThemeInfo> themes = new ArrayList<ThemeInfo>();
        // Holds the packages already taken, so a package with several matching activities gives
        // only its first match's label and icon.
        List<String> seen = new ArrayList<String>();
        // An action with no matches gives an empty list.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(themeAction), 0)) {
            String pkg = info.activityInfo.packageName;
            if (!seen.contains(pkg)) {
                seen.add(pkg);
                themes.add(new ThemeInfo(pkg, info.loadLabel(pm), info.loadIcon(pm)));
            }
        }
        return themes;
    }
}
