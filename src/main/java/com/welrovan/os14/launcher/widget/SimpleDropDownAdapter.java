/*
 * Feeds DropDownItem objects to a one-line system row layout. ArrayAdapter fills each row's text
 * from toString, which returns the item's label.
 */
package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of a SimpleSpinner's drop-down: each item's label. */
public class SimpleDropDownAdapter extends ArrayAdapter<SimpleDropDownAdapter.DropDownItem> {

    public SimpleDropDownAdapter(Context context, List<DropDownItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    public static class DropDownItem {
        /**
         * Not used by the adapter; it lets the listener tell items apart without comparing labels.
         */
        public final int id;
        public final CharSequence label;

        public DropDownItem(int id, CharSequence label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public String toString() {
            // String.valueOf turns a null label into the text "null" instead of throwing.
            return String.valueOf(label);
        }
    }
}
