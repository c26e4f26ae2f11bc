/*
 * show appends to mItems: first an entry for the launcher's own package under its default title,
 * then one for each installed package that answers the store's theme action. The list feeds an
 * ArrayAdapter inside a MaterialDialog, and tapping a row closes the dialog and hands that row's
 * ThemeItem to the callback.
 */
package com.welrovan.theme;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.util.ArrayList;

/** A dialog listing this launcher's own icons and the installed icon themes; reports the one chosen. */
public class ThemeChooser {

    public interface Callback {
        void event(Object item);
    }

    /** A theme package and its name. */
    public static class ThemeItem {
        private final String mPackageName;
        private final String mAppName;

        ThemeItem(String packageName, CharSequence appName) {
            mPackageName = packageName;
            // String.valueOf turns a null name into the text "null" instead of failing.
            mAppName = String.valueOf(appName);
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getAppName() {
            return mAppName;
        }

        @Override
        public String toString() {
            return mAppName;
        }
    }

    /**
     * Shared by show and init; because show only appends, init must run between two shows, or the
     * second show lists every theme twice.
     */
    private final ArrayList<ThemeItem> mItems = new ArrayList<ThemeItem>();

    /** Empties the list; show() fills it. */
    public void init() {
        mItems.clear();
    }

    public void show(Context context, final Callback callback) {
        mItems.add(new ThemeItem(context.getPackageName(), context.getString(R.string.pref_theme_default_title)));
        for (InstalledThemes.ThemeInfo theme : InstalledThemes.findInstalledThemes(context, KKStoreTabHostActivity.THEME_ACTION)) {
            mItems.add(new ThemeItem(theme.packageName, theme.name));
        }
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<ThemeItem>(context, android.R.layout.simple_list_item_1, mItems));
        final MaterialDialog dialog = new MaterialDialog(context).setTitle(R.string.edit_item_theme_title).setContentView(list);
        // Row positions match mItems indexes because the adapter is backed by this same list.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            callback.event(mItems.get(position));
        });
        dialog.show();
    }
}
