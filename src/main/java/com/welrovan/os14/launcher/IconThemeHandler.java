package com.welrovan.os14.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.welrovan.theme.InstalledThemes;

final class IconThemeHandler extends Handler {
    final LauncherSetting launcherSetting;

    IconThemeHandler(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void handleMessage(Message message) {
        // what 0 expects an InstalledThemes.ThemeInfo in obj and shows its getIcon() drawable beside
        // the icon theme entry;
        // what 1 calls searchGOLauncherTheme with the application context; other codes are
        // ignored.
        switch(message.what) {
            case 0: {
                InstalledThemes.ThemeInfo themeInfo = (InstalledThemes.ThemeInfo)message.obj;
                ImageView imageView = new ImageView(this.launcherSetting);
                imageView.setImageDrawable(themeInfo.getIcon());
                this.launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
                break;
            }
            case 1: {
                LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
                break;
            }
        }
    }
}
