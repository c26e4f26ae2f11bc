/*
 * A TextView that acts as its own click listener, opening a ListPopupWindow anchored to itself,
 * and as the popup's item listener, passing the tapped DropDownItem on to the listener. setAdapter
 * must be called before the first tap, because the popup shows that adapter and onItemClick reads
 * its items back from mAdapter.
 */
package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/** A menu button: a tap drops down its items, and a tap on one goes to the OnDropDownListener. */
public class SimpleSpinner extends TextView implements View.OnClickListener, AdapterView.OnItemClickListener {

    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private final ListPopupWindow mPopup;
    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        // Modal, so a touch outside closes the popup instead of reaching the views underneath.
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(this);
        setOnClickListener(this);
    }

    public void setAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
        mPopup.setAdapter(adapter);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Width is set on every open to half the current screen width, so it follows rotation.
        mPopup.setContentWidth(getResources().getDisplayMetrics().widthPixels / 2);
        mPopup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before the listener runs, so anything the listener opens does not
        // sit under a still-open popup.
        mPopup.dismiss();
        if (mListener != null) {
            // Looks the item up by position in the same adapter the popup shows, so the position
            // always matches the tapped row.
            mListener.onDropDownItemClick(mAdapter.getItem(position));
        }
    }
}
