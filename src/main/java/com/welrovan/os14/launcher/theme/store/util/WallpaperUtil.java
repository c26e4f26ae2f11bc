/*
 * Reads the wallpaper config saved under FileUtil.BASE_PATH and turns it into a list of thumbnail
 * and full-image URI pairs. This takes two calls: getOnLineWallpaperConfig returns the raw text,
 * and the caller passes that text to getOnLineWallpaperUri.
 */
package com.welrovan.os14.launcher.theme.store.util;

import android.util.Log;

import com.welrovan.os14.launcher.theme.store.beans.WallpaperDataBeans;
import com.welrovan.os14.launcher.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's online wallpapers, from the config the app last saved: JSON of the form
 * {"wallpapers":[{"thumb": uri, "url": uri}]}. Nothing here downloads it.
 */
public final class WallpaperUtil {

    public static final String CONFIG_FILE = FileUtil.BASE_PATH + "wallpaper_config.json";

    private WallpaperUtil() {
    }

    /** The saved config, or null if none is saved. */
    public static String getOnLineWallpaperConfig() {
        return FileUtil.readText(CONFIG_FILE);
    }

    /** The wallpapers the config names; none if it does not parse. */
    public static List<WallpaperDataBeans> getOnLineWallpaperUri(String config) {
        List<WallpaperDataBeans> list = new ArrayList<>();
        try {
            // A missing "wallpapers" key, or a value that is not an array, throws JSONException
            // and the result is empty.
            JSONArray array = new JSONObject(config).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                WallpaperDataBeans bean = new WallpaperDataBeans();
                // optString gives "" for a missing field, so an item without thumb or url is still
                // listed, with an empty URI.
                bean.WallpaperThumbUri = item.optString("thumb");
                bean.WallpaperUri = item.optString("url");
                list.add(bean);
            }
        } catch (JSONException e) {
            Log.w("WallpaperUtil", "bad wallpaper config", e);
            // Clearing drops the items parsed before the error, so the result is either every
            // wallpaper or none.
            list.clear();
        }
        return list;
    }
}
