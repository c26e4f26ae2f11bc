/*
 * Drives the edit dialog of one desktop shortcut. The constructor builds an icon preview that
 * opens the source list, and show() puts that preview and the title in a MaterialDialog. Choices
 * in the source list go to EditItemClickListener. The static helpers setDefaultIcon and
 * setImagePickFlag act on a given instance; the second stores it on the Launcher as mEditItemInfo.
 * Every icon change ends in setIcon, which saves the item, then refreshes the desktop view and the
 * preview.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.os14.launcher.desktop.ABCChangeIconSelectActivity;
import com.welrovan.os14.launcher.dialog.MaterialDialog;

import java.io.IOException;
import java.io.InputStream;

/**
 * The edit screen of one desktop icon: its icon and title. A tap on the icon offers the icon
 * sources; a picked image (request 14) or theme icon (request 16) becomes the item's saved icon.
 */
public class EditItemInfo {

    /**
     * These codes are compared in onActivityResult, where any code other than REQUEST_THEME_ICON
     * is handled as an image pick.
     */
    static final int REQUEST_PICK_IMAGE = 14;
    static final int REQUEST_THEME_ICON = 16;

    final Launcher mLauncher;
    final ShortcutInfo mInfo;
    /** A picked image is fitted whole instead of cut to a centred square. */
    boolean isNoCrop;
    boolean isCropAsCircle;
    /**
     * The preview inside the dialog; setIcon redraws it so it matches the saved icon.
     */
    private final ImageView mIconView;

    EditItemInfo(Launcher launcher, ShortcutInfo info) {
        mLauncher = launcher;
        mInfo = info;
        mIconView = new ImageView(launcher);
        mIconView.setImageBitmap(info.getIcon(launcher.mIconCache));
        // The lambda holds this object, so the listener lives as long as the preview view.
        mIconView.setOnClickListener(v -> showIconSourceDialog());
    }

    void show() {
        TextView title = new TextView(mLauncher);
        title.setText(mInfo.title);
        title.setGravity(Gravity.CENTER);
        LinearLayout content = new LinearLayout(mLauncher);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(mIconView);
        content.addView(title);
        new MaterialDialog(mLauncher).setTitle(R.string.edit_item_title).setContentView(content).show();
    }

    void showIconSourceDialog() {
        ListView list = new ListView(mLauncher);
        list.setId(android.R.id.list);
        list.setAdapter(ArrayAdapter.createFromResource(mLauncher, R.array.edit_item_icon_sources,
                android.R.layout.simple_list_item_1));
        // The dialog is built before the listener is set, so EditItemClickListener can receive it.
        MaterialDialog dialog = new MaterialDialog(mLauncher).setTitle(R.string.edit_item_icon_source).setContentView(list);
        list.setOnItemClickListener(new EditItemClickListener(this, dialog));
        dialog.show();
    }

    /** The app's own icon again. */
    static void setDefaultIcon(EditItemInfo edit) {
        edit.setIcon(null);
    }

    /** The next image result (request 14) is for this item. */
    static void setImagePickFlag(EditItemInfo edit) {
        edit.mLauncher.mEditItemInfo = edit;
    }

    /** Saves the icon (null: the app's own) and redraws the item. */
    void setIcon(Bitmap icon) {
        // The order matters: the item is written to the database first, then the desktop view is
        // refreshed by item id, then the preview is redrawn.
        mInfo.customIcon = icon;
        LauncherModel.updateItemInDatabase(mLauncher, mInfo);
        mLauncher.refreshBubbleTextView(new Intent().putExtra("extra_item_id", mInfo.id));
        mIconView.setImageBitmap(mInfo.getIcon(mLauncher.mIconCache));
    }

    void onActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_THEME_ICON) {
            // The theme icon arrives as a Bitmap extra under
            // ABCChangeIconSelectActivity.EXTRA_ICON. A missing extra gives null, which setIcon
            // treats as the app's own icon.
            setIcon((Bitmap) data.getParcelableExtra(ABCChangeIconSelectActivity.EXTRA_ICON));
            return;
        }
        Bitmap image = null;
        // try-with-resources closes the stream. A failure to open or decode, including a null
        // intent or URI surfacing as a RuntimeException, leaves image null.
        try (InputStream in = mLauncher.getContentResolver().openInputStream(data.getData())) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // unreadable: the icon stays
        }
        // decodeStream also returns null for data it cannot decode, so only a decoded image
        // replaces the icon.
        if (image != null) {
            setIcon(cut(image));
        }
    }

    /** The image as an icon: its centred square, or all of it when isNoCrop. */
    private Bitmap cut(Bitmap src) {
        // Worked example with iconSizePx 96 and a 200x100 image: cropping takes (50,0,150,100) and
        // scales it to (0,0,96,96). With isNoCrop, the whole image goes to (0,24,96,72), keeping
        // its 2:1 shape centred.
        int size = Launcher.getDeviceProfile().iconSizePx;
        int w = src.getWidth(), h = src.getHeight(), s = Math.min(w, h), m = Math.max(w, h);
        Rect from = isNoCrop ? new Rect(0, 0, w, h) : new Rect((w - s) / 2, (h - s) / 2, (w + s) / 2, (h + s) / 2);
        Rect to = isNoCrop ? new Rect((size - size * w / m) / 2, (size - size * h / m) / 2,
                (size + size * w / m) / 2, (size + size * h / m) / 2) : new Rect(0, 0, size, size);
        // ARGB_8888 lets the parts left uncovered by isNoCrop stay transparent.
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, from, to, paint);
        return icon;
    }
}
