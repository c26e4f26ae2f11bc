/*
 * Adapter over a fixed list of LiveEffectItem, paired by index with a titles array that needs at
 * least as many entries as the list. Selection is held by reference and shown through
 * View.setSelected on rebind. A click only calls the OnItemSelectedListener, which decides whether
 * to call setSelectedItem.
 */
package com.tortadex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.os14.launcher.R;

import java.util.List;

/** Lists effect items under their titles; a click hands the item to the listener. */
public class LiveEffectAdapter extends RecyclerView.Adapter<LiveEffectAdapter.Holder> {

	public interface OnItemSelectedListener {
		void onItemSelected(LiveEffectItem item);
	}

	private final List<LiveEffectItem> items;
	private final String[] titles;
	private OnItemSelectedListener listener;
	private LiveEffectItem selectedItem;

	public LiveEffectAdapter(List<LiveEffectItem> items, String[] titles) {
		this.items = items;
		this.titles = titles;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/** Marks the row of item as selected. */
	public void setSelectedItem(LiveEffectItem item) {
		selectedItem = item;
		// Every row is rebound, since both the old and the new selected row change.
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.live_effect_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final LiveEffectItem item = items.get(position);
		((TextView) holder.itemView).setText(titles[position]);
		// Compares by identity, not equals, so only the very object passed to setSelectedItem is
		// marked.
		holder.itemView.setSelected(item == selectedItem);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemSelected(item);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		Holder(View itemView) {
			super(itemView);
		}
	}
}
