/*
 * Handles the prize dialog's open button: the activity's two flags pick theme or wallpaper, its
 * selection index picks the entry, an activity is started for that entry, and the dialog is then
 * always dismissed.
 */
package com.welrovan.os14.lottery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.welrovan.os14.launcher.theme.store.beans.WallpaperDataBeans;

/**
 * Claims the prize shown: a theme opens its apk_url to get it; a wallpaper goes to the system's "set as" flow.
 * Then the dialog closes.
 */
final class OpenButtonClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    OpenButtonClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (activity.showingTheme) {
                // The URL opened is the selected theme's mImgZipUrl; selectedThemeIndex must lie
                // inside themeList.
                String apkUrl = activity.themeList.get(activity.selectedThemeIndex).mImgZipUrl;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
            } else if (activity.showingWallpaper) {
                WallpaperDataBeans bean = activity.wallpaperList.get(activity.selectedWallpaperIndex);
                // ACTION_ATTACH_DATA with an image type asks the system for apps that can use the
                // picture; the read grant lets the chosen app open the URI.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(Uri.parse(bean.WallpaperUri), "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w("Lottery", "no app to claim the prize", e);
        }
        activity.dialog.dismiss();
    }
}
