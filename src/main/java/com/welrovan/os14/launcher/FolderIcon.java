/*
 * Builds the desktop view of a folder and keeps its preview current. fromXml inflates it, reads
 * from SettingData whether the folder shows as a cover, and registers the icon on the FolderInfo
 * so onItemsChanged redraws the preview; Folder.close() also calls setPreviewBackground.
 * createPreview paints a rounded square in the preview colour with the first icons on it, and the
 * result goes to the name view together with the title.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * A folder on the desktop: a preview of the first icons in it (or, as a cover, of the first one
 * alone) on the folder preview colour, with its title under it. It redraws when the folder's
 * contents change; a tap opens the folder. The tag is its FolderInfo.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener, View.OnClickListener {

    /** The preview shows the first icons on a 3 x 3 grid. */
    private static final int PREVIEW_COLUMNS = 3;

    /**
     * The FolderInfo shown, also set as the view's tag.
     */
    FolderInfo mInfo;
    private IconCache mIconCache;
    private BubbleTextView mFolderName;
    /** The preview last drawn, and its style: 0 the icon grid, 1 the cover. */
    Bitmap mPreviewBitmap;
    int mPreviewStyle;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static FolderIcon fromXml(int resId, ViewGroup parent, FolderInfo info, IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.mInfo = info;
        icon.mIconCache = iconCache;
        icon.setTag(info);
        // The cover key lists folder ids as ":id;" entries, so id 12 is a cover only if ":12;"
        // occurs in it. Otherwise isMakefolder is true and the grid is drawn.
        info.isMakefolder = !SettingData.getFolderMakeCoverKey(parent.getContext()).contains(":" + info.id + ";");
        icon.setOnClickListener(icon);
        info.addListener(icon);
        // Draws the first preview at once, before any contents change.
        icon.onItemsChanged();
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    @Override
    public void onItemsChanged() {
        setPreviewBackground(mInfo);
    }

    /**
     * A tap opens the folder through the Launcher; the view's context must be a Launcher, or the
     * cast throws.
     */
    @Override
    public void onClick(View v) {
        ((Launcher) getContext()).openFolder(this);
    }

    /** Redraws the preview, on the folder preview colour. */
    void setPreviewBackground(FolderInfo info) {
        mFolderName.applyIconAndLabel(createPreview(), info.title);
    }

    private Bitmap createPreview() {
        int size = Launcher.getDeviceProfile().iconSizePx;
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(SettingData.getFolderPreviewBackgroundColor(getContext()));
        // The corner radius is a fifth of the size, 19.2 px for a 96 px icon.
        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, paint);
        mPreviewStyle = mInfo.isMakefolder ? 0 : 1;
        int columns = mInfo.isMakefolder ? PREVIEW_COLUMNS : 1;
        // Example at 96 px: the grid has 32 px cells with 4 px padding, so icon 4 fills
        // (36,36,60,60). A cover has one 96 px cell with 12 px padding and fills (12,12,84,84).
        int cell = size / columns;
        int pad = cell / 8;
        // At most 9 icons in the grid or 1 as a cover; with fewer contents, the remaining cells
        // stay empty.
        int count = Math.min(mInfo.contents.size(), columns * columns);
        for (int i = 0; i < count; i++) {
            int x = (i % columns) * cell;
            int y = (i / columns) * cell;
            canvas.drawBitmap(mInfo.contents.get(i).getIcon(mIconCache), null,
                    new Rect(x + pad, y + pad, x + cell - pad, y + cell - pad), paint);
        }
        // Kept with mPreviewStyle for later reads; each call allocates a new bitmap.
        mPreviewBitmap = preview;
        return preview;
    }
}
