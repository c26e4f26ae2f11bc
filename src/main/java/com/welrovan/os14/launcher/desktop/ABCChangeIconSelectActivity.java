/*
 * Reads the theme package's icon list from its resources, loads each named drawable once, and
 * shows them in a four-column grid. A tap renders the chosen drawable into a square bitmap of the
 * desktop icon size and returns it as the result before finishing. Any failure while reading the
 * list leaves the grid empty and the result unset.
 */
package com.welrovan.os14.launcher.desktop;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.welrovan.os14.launcher.Launcher;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * The icons of the theme package "package_name" (those its res/xml/appfilter.xml names); the one
 * tapped is returned as the Bitmap extra "icon".
 */
public class ABCChangeIconSelectActivity extends Activity {

    public static final String EXTRA_ICON = "icon";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme package to read; when it is missing, getResourcesForApplication throws and the
        // catch below takes over.
        String pkg = getIntent().getStringExtra("package_name");
        setTitle(getIntent().getStringExtra("app_name"));
        final ArrayList<Drawable> icons = new ArrayList<Drawable>();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        try {
            Resources res = getPackageManager().getResourcesForApplication(pkg);
            // getIdentifier gives 0 when the package has no such XML; getXml then throws, which
            // the catch also takes.
            XmlPullParser parser = res.getXml(res.getIdentifier("appfilter", "xml", pkg));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Any start tag with a "drawable" attribute counts, whatever its tag name.
                String name = event == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "drawable") : null;
                int id = name == null ? 0 : res.getIdentifier(name, "drawable", pkg);
                // Several entries can name the same drawable; ids keeps each one once, so icons
                // and grid positions stay one per drawable.
                if (id != 0 && !ids.contains(id)) {
                    ids.add(id);
                    icons.add(res.getDrawable(id, null));
                }
            }
        } catch (Exception e) {
            // not installed, or no icon list: the grid stays empty
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<Drawable>(this, 0, icons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused and only its drawable swapped.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setImageDrawable(getItem(position));
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Sized by the launcher's device profile, so the returned icon matches the desktop
            // icons.
            int size = Launcher.getDeviceProfile().iconSizePx;
            Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The drawable list is indexed by grid position, which stays aligned since the adapter
            // shows the same list.
            icons.get(position).setBounds(0, 0, size, size);
            icons.get(position).draw(new Canvas(icon));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ICON, icon));
            finish();
        });
        setContentView(grid);
    }
}
