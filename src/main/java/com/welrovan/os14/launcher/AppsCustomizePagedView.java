/*
 * Builds the app drawer as pages of grid cells. getShowApps removes the hidden apps and orders the
 * rest by the saved custom sort. setApps stores that result on the launcher, and refreshAppsView
 * rebuilds every page from it: the drawer folders come first, then the shown apps not inside any
 * folder, filled row by row. The current page is kept across a rebuild.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.os14.launcher.hideapps.App;
import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/** The app drawer: pages of the drawer folders, then of the shown apps that are in none of them. */
public class AppsCustomizePagedView extends Workspace {

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The apps less the hidden ones, in the custom order saved by the sort screen, the others after. */
    public static ArrayList<AppInfo> getShowApps(Context context, List<AppInfo> apps) {
        HashSet<ComponentName> hidden = new HashSet<ComponentName>();
        for (App app : SettingData.getHideApps(context)) {
            hidden.add(app.getComponentName());
        }
        ArrayList<AppInfo> shown = new ArrayList<AppInfo>();
        for (AppInfo app : apps) {
            if (!hidden.contains(app.componentName)) {
                shown.add(app);
            }
        }
        // The saved sort is one string of flattened component names joined by ';'.
        final List<String> order = Arrays.asList(SettingData.getDrawerCustomSort(context).split(";"));
        Collections.sort(shown, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                int i = order.indexOf(a.componentName.flattenToString());
                int j = order.indexOf(b.componentName.flattenToString());
                // An app missing from the saved order ranks as order.size(), after every listed
                // one. For example, with order "a;b", app a gives 0, b gives 1 and c gives 2.
                // Collections.sort is stable, so unlisted apps keep their input order among
                // themselves.
                return (i < 0 ? order.size() : i) - (j < 0 ? order.size() : j);
            }
        });
        return shown;
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mLauncher.mDrawerShowApps = getShowApps(getContext(), apps);
        refreshAppsView();
    }

    /**
     * Only the page is used; delta and immediate are ignored.
     */
    public void snapToPage(int page, int delta, boolean immediate) {
        snapToPage(page);
    }

    public void refreshAppsView() {
        // The page is read before removeAllScreens so the rebuilt drawer can snap back to it.
        int page = getCurrentPage();
        removeAllScreens();
        HashSet<ComponentName> inFolders = new HashSet<ComponentName>();
        ArrayList<View> views = new ArrayList<View>();
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            for (ShortcutInfo info : folder.contents) {
                // Apps inside a drawer folder are collected here and skipped below, so no app
                // shows both in a folder and loose.
                inFolders.add(info.intent.getComponent());
            }
            views.add(FolderIcon.fromXml(R.layout.launcher_folder_icon, this, folder, mLauncher.mIconCache));
        }
        for (AppInfo app : mLauncher.mDrawerShowApps) {
            if (!inFolders.contains(app.componentName)) {
                views.add(mLauncher.createShortcut(app.makeShortcut()));
            }
        }
        DeviceProfile grid = Launcher.getDeviceProfile();
        int countX = (int) grid.numColumns;
        int perPage = countX * (int) grid.numRows;
        for (int i = 0; i < views.size(); i++) {
            // Each view's index i is split into page, column and row. With 4 columns and 5 rows,
            // perPage is 20, so i = 23 lands on page 1 (created when i reached 20), at cellX 3 and
            // cellY 0.
            if (i % perPage == 0) {
                insertNewScreen(i / perPage);
            }
            ((CellLayout) getChildAt(i / perPage)).addViewToCellLayout(views.get(i),
                    new CellLayout.LayoutParams(i % perPage % countX, i % perPage / countX, 1, 1));
        }
        snapToPage(page);
        Launcher.isAllResetIndicator = false;
    }

    /**
     * Both arguments are ignored; every change triggers a full rebuild.
     */
    public void refreshAfterChangeFolderItem(ArrayList<ComponentName> apps, ArrayList removed) {
        refreshAppsView();
    }

    public void refreshAppsViewAfterChangeSort() {
        // A copy of the background list is passed, so the filtering and sorting in setApps never
        // reorder the model's own list.
        setApps(new ArrayList<AppInfo>(mLauncher.mModel.mBgAllAppsList.data));
    }
}
