/*
 * Builds a list preference's choices from the font folder. The first entry is the system font,
 * with an empty value. Each file in the folder then follows, shown by its file name and stored as
 * its absolute path. The lists are built in the constructor and again only when resetArrayList is
 * called, so a newly saved font appears only after that call.
 */
package com.welrovan.os14.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.data.UserFonts;

import java.io.File;
import java.util.ArrayList;

/** The font choice: the system font ("") and every font file the font scan saved. */
public class FontListPreference extends ListPreference {

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetArrayList();
    }

    /** Reloads the list from the saved font files. */
    public void resetArrayList() {
        ArrayList<String> entries = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        entries.add(getContext().getString(R.string.pref_theme_font_default));
        values.add("");
        // listFiles returns null when the folder is missing or cannot be read, and then only the
        // system font entry remains.
        File[] files = UserFonts.getFontDir(getContext()).listFiles();
        if (files != null) {
            for (File file : files) {
                entries.add(file.getName());
                values.add(file.getAbsolutePath());
            }
        }
        // Entries and values are filled in step, so index i of each array always refers to the
        // same font.
        setEntries(entries.toArray(new String[entries.size()]));
        setEntryValues(values.toArray(new String[values.size()]));
    }
}
