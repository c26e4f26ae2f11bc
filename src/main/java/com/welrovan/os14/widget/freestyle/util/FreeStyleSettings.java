/*
 * Keeps every free-style widget in one private preferences file, under keys built from the widget
 * id and a suffix, so widget 7's shape is stored under "7_type". create writes the defaults, and
 * the getters fall back to defaults when a key is missing. setApp reads the app list through
 * getAppList and writes the whole list back.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of each free-style widget, stored under its widget id.
 */
public final class FreeStyleSettings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("freestyle_widget", Context.MODE_PRIVATE);
    }

    /** A new widget: the circle (shape 101) with 8 empty slots. */
    public static void create(Context context, int widgetId) {
        // commit writes synchronously, so the getters see these values as soon as create returns.
        prefs(context).edit().putInt(widgetId + "_type", 101).putInt(widgetId + "_count", 8).commit();
    }

    /** 101 circle, 102 grid; 0 for an id that is no free-style widget. */
    public static int getShapeType(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_type", 0);
    }

    public static int getItemCount(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_count", 0);
    }

    public static boolean isShowTitle(Context context, int widgetId) {
        return prefs(context).getBoolean(widgetId + "_title", true);
    }

    /** Background opacity in percent. */
    public static int getTransparency(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_alpha", 0);
    }

    /** The chosen apps (an ArrayList), stored as "slot=component;" entries; the flag changes nothing here. */
    public static List<FreeStyleAppInfo> getAppList(Context context, int widgetId, boolean all) {
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<FreeStyleAppInfo>();
        // An entry with no '=', or with '=' as its first character, is skipped; a slot that is not
        // a number makes parseInt throw. "0=p/p.A;3=q/q.B;" gives slots 0 and 3, in that order.
        for (String entry : prefs(context).getString(widgetId + "_apps", "").split(";")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                apps.add(new FreeStyleAppInfo(Integer.parseInt(entry.substring(0, eq)),
                        ComponentName.unflattenFromString(entry.substring(eq + 1))));
            }
        }
        return apps;
    }

    /** Puts the app into the slot, in place of the one there. */
    public static void setApp(Context context, int widgetId, int position, ComponentName app) {
        StringBuilder apps = new StringBuilder();
        for (FreeStyleAppInfo info : getAppList(context, widgetId, true)) {
            if (info.position != position) {
                // The other slots keep their stored order and the new entry goes last, so putting
                // r/r.C into slot 0 of "0=p/p.A;3=q/q.B;" stores "3=q/q.B;0=r/r.C;".
                apps.append(info.position).append('=').append(info.componentName.flattenToString()).append(';');
            }
        }
        apps.append(position).append('=').append(app.flattenToString()).append(';');
        prefs(context).edit().putString(widgetId + "_apps", apps.toString()).commit();
    }
}
