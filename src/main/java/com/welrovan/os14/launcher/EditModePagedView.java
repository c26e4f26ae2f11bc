/*
 * Builds the edit panel's pages as centred white labels from edit_mode_pages. On each snap it
 * shows a one-time intro dialog for the page reached. Page 0 never shows one, page 1 uses the
 * game-boost key and texts, and every later page uses the super-folder key and texts. Whether an
 * intro was seen is read through PrefHelper from the default preference file, defaulting to false.
 * The Got it listeners receive this view and the dialog.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.liblauncher.prefs.PrefHelper;
import com.welrovan.os14.launcher.dialog.MaterialDialog;

/**
 * The edit panel's pages: folders, the game-boost folder and the super folder. The last two show
 * their intro when their page shows, until its button was pressed once.
 */
public class EditModePagedView extends Workspace {

    /**
     * Pages are added in array order, so the game-boost entry must stay second in edit_mode_pages.
     */
    static final int PAGE_GAMEBOOST_FOLDER = 1;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setup(Launcher launcher) {
        super.setup(launcher);
        for (String text : getResources().getStringArray(R.array.edit_mode_pages)) {
            TextView page = new TextView(getContext());
            page.setText(text);
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.WHITE);
            addView(page);
        }
    }

    @Override
    public void snapToPage(int page) {
        super.snapToPage(page);
        // The choice uses getCurrentPage() after the super call, not the requested page number.
        boolean gameBoost = getCurrentPage() == PAGE_GAMEBOOST_FOLDER;
        // For example, page 3 reads KEY_EVER_INTRO_SUPER_FOLDER and shows the super folder intro
        // while that flag is false.
        String key = gameBoost ? "KEY_EVER_INTRO_GAMEBOOST_FOLDER" : "KEY_EVER_INTRO_SUPER_FOLDER";
        if (getCurrentPage() == 0
                || PrefHelper.getInstance(mLauncher).getBoolean(PrefHelper.getDefaultPrefName(mLauncher), key, false)) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog(mLauncher)
                .setTitle(gameBoost ? R.string.edit_mode_gameboost_title : R.string.edit_mode_super_folder_title)
                .setMessage(gameBoost ? R.string.edit_mode_gameboost_intro : R.string.edit_mode_super_folder_intro);
        dialog.setPositiveButton(R.string.got_it,
                gameBoost ? new GameBoostIntroClickListener(this, dialog) : new SuperFolderIntroClickListener(this, dialog));
        dialog.show();
    }
}
