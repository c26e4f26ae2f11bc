/*
 * Turns a list of AppItem into rows of icon, label and checkbox, and keeps a parallel list of
 * checked flags that setData fills with true for every item. onBindViewHolder copies a row's flag
 * into its checkbox. Each ViewHolder listens to its own checkbox, writes the user's toggle back
 * into that list, then passes position and state to the OnItemCheckedListener. setData does not
 * notify the RecyclerView, so a caller that replaces the data asks for the redraw itself.
 */
package com.battery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.battery.model.AppItem;
import com.welrovan.os14.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of apps, each with a checkbox (checked at first) that reports to the OnItemCheckedListener.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    public interface OnItemCheckedListener {
        void setItemChecked(int position, boolean isChecked);
    }

    private final LayoutInflater inflater;
    private List<AppItem> items = new ArrayList<>();
    /**
     * Same length and order as items: index i holds the state of row i, and it outlives recycled
     * views.
     */
    private final List<Boolean> checked = new ArrayList<>();
    private OnItemCheckedListener listener;

    public AppListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Starts with no rows. */
    public void init() {
        setData(new ArrayList<AppItem>());
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /** Shows the given apps, all checked. */
    public void setData(List<AppItem> data) {
        // The caller's list is kept as is, so checked matches it only while the caller leaves its
        // size unchanged.
        items = data;
        checked.clear();
        for (int i = 0; i < data.size(); i++) {
            checked.add(true);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.deep_clean_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppItem item = items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.label.setText(item.label);
        // Unhooked while binding, so a recycled row reports no change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked.get(position));
        holder.checkBox.setOnCheckedChangeListener(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        final ImageView icon;
        final TextView label;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.app_icon);
            label = (TextView) itemView.findViewById(R.id.app_label);
            checkBox = (CheckBox) itemView.findViewById(R.id.app_checkbox);
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // NO_POSITION while the holder has no bound position, for example during a pending
            // update; such a toggle is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Stored first so that a later rebind of this row shows the user's choice.
            checked.set(position, isChecked);
            if (listener != null) {
                listener.setItemChecked(position, isChecked);
            }
        }
    }
}
