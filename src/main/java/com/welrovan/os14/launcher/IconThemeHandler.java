package com.welrovan.os14.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.welrovan.theme.b_2;

final class IconThemeHandler extends Handler {
    final LauncherSetting launcherSetting;

    IconThemeHandler(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void handleMessage(Message message) {
        // what 0 expects a b_2.c_2 in obj and shows its a() drawable beside the icon theme entry;
        // what 1 calls searchGOLauncherTheme with the application context; other codes are
        // ignored.
        switch(message.what) {
            case 0: {
                b_2.c_2 themeInfo = (b_2.c_2)message.obj;
                ImageView imageView = new ImageView(this.launcherSetting);
                imageView.setImageDrawable(themeInfo.a());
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
