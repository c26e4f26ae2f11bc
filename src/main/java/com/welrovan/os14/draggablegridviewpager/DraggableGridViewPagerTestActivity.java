/*
 * Lets the user reorder the drawer's visible apps on a four-column grid of labels. It reads the
 * apps once at creation into two parallel lists, moves entries in both on each finished drag, and
 * saves the whole order every time.
 */
package com.welrovan.os14.draggablegridviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.welrovan.os14.launcher.AppInfo;
import com.welrovan.os14.launcher.AppsCustomizePagedView;
import com.welrovan.os14.launcher.LauncherAppState;
import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * The drawer's custom sort: the drawer's apps on a grid. Pressing an app and lifting the finger on
 * another's place moves it there; the order is saved at once and the result is RESULT_OK.
 */
public class DraggableGridViewPagerTestActivity extends Activity implements View.OnTouchListener {

    /**
     * Flattened component names, in the same order as mLabels; the two lists must always move
     * together.
     */
    private final ArrayList<String> mComponents = new ArrayList<String>();
    private final ArrayList<CharSequence> mLabels = new ArrayList<CharSequence>();
    private ArrayAdapter<CharSequence> mAdapter;
    private GridView mGrid;
    /**
     * Grid position under the finger at the last ACTION_DOWN, or INVALID_POSITION when the finger
     * was between cells.
     */
    private int mFrom = AdapterView.INVALID_POSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (AppInfo app : AppsCustomizePagedView.getShowApps(this,
                LauncherAppState.getInstance().getModel().mBgAllAppsList.data)) {
            mComponents.add(app.componentName.flattenToString());
            mLabels.add(app.title);
        }
        mAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, mLabels);
        mGrid = new GridView(this);
        mGrid.setNumColumns(4);
        mGrid.setAdapter(mAdapter);
        mGrid.setOnTouchListener(this);
        setContentView(mGrid);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // INVALID_POSITION when the point is on no cell.
        int position = mGrid.pointToPosition((int) ev.getX(), (int) ev.getY());
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFrom = position;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mFrom != AdapterView.INVALID_POSITION
                && position != AdapterView.INVALID_POSITION && position != mFrom) {
            // Remove, then insert: [A, B, C, D] dragged from 0 to 2 becomes [B, C, A, D], so the
            // app lands on the cell it was dropped on.
            mComponents.add(position, mComponents.remove(mFrom));
            mLabels.add(position, mLabels.remove(mFrom));
            mAdapter.notifyDataSetChanged();
            // Saved as the component names joined with semicolons.
            SettingData.setDrawerCustomSort(this, TextUtils.join(";", mComponents));
            setResult(RESULT_OK);
            return true;
        }
        // Unhandled events go on to the GridView, so scrolling still works.
        return false;
    }
}
