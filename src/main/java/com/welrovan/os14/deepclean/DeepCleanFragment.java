/*
 * Lists background apps, lets the user tick which to clean and shows a completion view once
 * cleaning returns. Each onResume starts a LoadAppsRunnable thread. UpdateHandler, on message 1,
 * pushes appsList into the count label and the adapter. The listeners in this package read and
 * write the package-private fields directly. Request code 2 ends a clean, and request code 1 shows
 * a bottom dialog wired to EnableAssistanceListener and DialogDismissListener.
 */
package com.welrovan.os14.deepclean;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.adapter.AppListAdapter;
import com.battery.model.AppItem;
import com.battery.util.DividerDecoration;
import com.battery.view.CirCleView;
import com.welrovan.os14.launcher.R;
import com.welrovan.sidebar.view.CleanupToolView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeepCleanFragment extends Fragment implements AppListAdapter.OnItemCheckedListener {

    /**
     * Index i here lines up with key i in checkedMap, and CleanConfirmListener relies on that when
     * building its lists.
     */
    List<AppItem> appsList = new ArrayList<>();
    List<AppItem> selectedApps = new ArrayList<>();
    List<AppItem> unselectedApps = new ArrayList<>();
    Activity activity;

    private TextView backgroundAppsNumber;
    private RecyclerView appList;


    private TextView backHomeView;
    private Button cleanButton;
    CirCleView circleView;
    private View deepCleanContent;
    private View completeCleanView;
    private CleanupToolView memorySizeView;
    private View completeIcon;
    private AppListAdapter adapter;

    UpdateHandler updateHandler;
    ProgressRunnable progressRunnable;

    /**
     * Keyed by list position in appsList.
     */
    Map<Integer, Boolean> checkedMap = new HashMap<>();

    /**
     * True from confirming a clean until the request-2 result arrives, so unrelated returns do not
     * show the completion view.
     */
    boolean cleaning;
    private final int type = 1;

    @Override
    public void setItemChecked(int position, boolean isChecked) {
        // A tick for a position never put into the map is ignored, so positions must be seeded
        // before ticks count.
        if (checkedMap.containsKey(position)) {
            checkedMap.put(position, isChecked);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Builds the same full-width bottom dialog that CleanClickListener uses, but with a
        // different layout and listeners.
        if (requestCode == 1) {
            final Dialog tipDialog = new Dialog(activity, R.style.mydialog);
            View view = View.inflate(activity, R.layout.assistance_unable_dialog, null);
            tipDialog.setContentView(view);

            tipDialog.setCanceledOnTouchOutside(true);
            tipDialog.setCancelable(true);

            Window dialogWindow = tipDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = activity.getResources().getDimensionPixelOffset(R.dimen.assist_feature_dialog_height);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);

            tipDialog.show();

            FrameLayout enableNow = (FrameLayout) view.findViewById(R.id.enable_now);
            RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel);
            enableNow.setOnClickListener(new EnableAssistanceListener(this, tipDialog));
            cancel.setOnClickListener(new DialogDismissListener(this, tipDialog));
        } else if (requestCode == 2) {
            // Clearing the flag first means a repeated request-2 result does nothing.
            if (cleaning) {
                cleaning = false;
                deepCleanContent.setVisibility(View.GONE);
                completeCleanView.setVisibility(View.VISIBLE);
                // Both views start transparent; the icon fades in over 800 ms with
                // CleanCompleteAnimatorListener attached to that fade.
                completeIcon.setAlpha(0);
                circleView.setAlpha(0);
                final ObjectAnimator iconFadeIn = ObjectAnimator.ofFloat(completeIcon, ViewAnimator.ALPHA, completeIcon.getAlpha(), 1f);
                iconFadeIn.setDuration(800);
                iconFadeIn.start();
                iconFadeIn.addListener(new CleanCompleteAnimatorListener(this));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cached so the listeners can read fragment.activity instead of calling getActivity().
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_deep_clean, container, false);

        deepCleanContent = rootView.findViewById(R.id.deep_clean_content);
        completeCleanView = rootView.findViewById(R.id.complete_clean_view);
        memorySizeView = (CleanupToolView) rootView.findViewById(R.id.memory_size_view);
        backgroundAppsNumber = (TextView) rootView.findViewById(R.id.tv_background_apps_number);
        appList = (RecyclerView) rootView.findViewById(R.id.background_app_list);

        cleanButton = (Button) rootView.findViewById(R.id.btn_deep_clean);
        circleView = (CirCleView) rootView.findViewById(R.id.circle);
        completeIcon = rootView.findViewById(R.id.complete_icon);
        backHomeView = (TextView) rootView.findViewById(R.id.back_home);
        backHomeView.setOnClickListener(new BackHomeClickListener(this));


        progressRunnable = new ProgressRunnable();

        memorySizeView.getActionView().setVisibility(View.GONE);
        memorySizeView.setPrimaryColor(getResources().getColor(R.color.deep_clean_primary_color));
        memorySizeView.setSecondaryColor(getResources().getColor(android.R.color.white));

        memorySizeView.setProgressDrawable(getResources().getDrawable(R.drawable.memory_info_progress));

        cleanButton.setOnClickListener(new CleanClickListener(this));
        adapter = new AppListAdapter(activity);
        adapter.init();
        adapter.setOnItemCheckedListener(this);

        appList.setLayoutManager(new LinearLayoutManager(activity));
        appList.addItemDecoration(new DividerDecoration(Color.parseColor("#cccccc")));
        appList.setAdapter(adapter);

        // Created on the UI thread, so its messages are handled there and may touch views.
        updateHandler = new UpdateHandler();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateHandler != null) {
            // Drops any pending message-1 update; code that reads this field after destroy sees
            // null.
            updateHandler.removeMessages(1);
            updateHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new load thread starts on every resume, so returning from the settings pages reloads
        // the list.
        new Thread(new LoadAppsRunnable(this)).start();
        memorySizeView.refreshMemoryInfo();
        memorySizeView.animateProgress();
    }

    final class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached are dropped, since
            // getResources() would fail there.
            if (!isAdded()) {
                return;
            }
            if (msg.what == 1) {
                // An empty list shows the nothing-to-clean text; otherwise the app count is
                // formatted into the label.
                if (appsList.size() <= 0) {
                    backgroundAppsNumber.setText(getResources().getString(R.string.nothing_to_clean));
                } else {
                    backgroundAppsNumber.setText(String.format(getResources().getString(R.string.number_of_apps_taking_up_memory), appsList.size()));
                }
                adapter.setData(appsList);
                adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    }

    final class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            // Advances the circle once per post, 51 times in all (progress 0 to 50). It then
            // resets, waits one second and starts over, repeating for as long as it stays posted.
            if (progress < 51) {
                circleView.advance();
                circleView.post(progressRunnable);
                progress++;
            } else {
                progress = 0;
                circleView.reset();
                circleView.postDelayed(progressRunnable, 1000);
            }
        }
    }

    /**
     * Read and written only inside ProgressRunnable, which runs on the UI thread through
     * circleView posts.
     */
    int progress = 0;

}
