/*
 * Confirms a deep clean. It rebuilds the fragment's selected and unselected lists from checkedMap,
 * then opens the system app-details settings page for each selected app. Only the last page is
 * opened with request code 2, which DeepCleanFragment.onActivityResult handles while its cleaning
 * flag is set.
 */
package com.welrovan.os14.deepclean;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.welrovan.os14.launcher.R;

final class CleanConfirmListener implements View.OnClickListener {
    final DeepCleanFragment fragment;
    final Dialog dialog;

    CleanConfirmListener(DeepCleanFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedApps.clear();
        fragment.unselectedApps.clear();
        // Positions absent from checkedMap land in neither list. For example, with four apps and
        // map {0:true, 2:false}, app 0 is selected, app 2 unselected, and apps 1 and 3 are
        // ignored.
        for (int i = 0; i < fragment.appsList.size(); i++) {
            if (fragment.checkedMap.containsKey(i) && fragment.checkedMap.get(i)) {
                fragment.selectedApps.add(fragment.appsList.get(i));
            }
        }
        for (int i = 0; i < fragment.appsList.size(); i++) {
            if (fragment.checkedMap.containsKey(i) && !fragment.checkedMap.get(i)) {
                fragment.unselectedApps.add(fragment.appsList.get(i));
            }
        }
        // With nothing selected, a toast is shown and the dialog closes without setting cleaning.
        if (fragment.selectedApps.size() <= 0) {
            Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.choose_app_clean), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        try {
            // Set before launching so that the request-2 result shows the completion screen.
            fragment.cleaning = true;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // One Intent is reused with its data replaced for each app. Only the final launch asks
            // for a result, so onActivityResult fires once.
            for (int i = 0; i < fragment.selectedApps.size(); i++) {
                intent.setData(Uri.fromParts("package", fragment.selectedApps.get(i).packageName, null));
                if (i == fragment.selectedApps.size() - 1) {
                    fragment.startActivityForResult(intent, 2);
                } else {
                    fragment.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when a launch throws, so the dialog always closes.
        dialog.dismiss();
    }
}
