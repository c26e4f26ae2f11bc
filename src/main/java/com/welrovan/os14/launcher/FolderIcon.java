package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A folder on the desktop: a preview of the first icons in it, with its title under it. It redraws
 * when the folder's contents change. The tag is its FolderInfo.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {

    /** The preview shows the first icons on a 3 x 3 grid. */
    private static final int PREVIEW_COLUMNS = 3;

    FolderInfo mInfo;
    private IconCache mIconCache;
    private BubbleTextView mFolderName;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static FolderIcon fromXml(int resId, ViewGroup parent, FolderInfo info, IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.mInfo = info;
        icon.mIconCache = iconCache;
        icon.setTag(info);
        info.addListener(icon);
        icon.onItemsChanged();
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    @Override
    public void onItemsChanged() {
        mFolderName.applyIconAndLabel(createPreview(), mInfo.title);
    }

    private Bitmap createPreview() {
        int size = Launcher.getDeviceProfile().iconSizePx;
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(getResources().getColor(R.color.launcher_folder_preview_background));
        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, paint);
        int cell = size / PREVIEW_COLUMNS;
        int pad = cell / 8;
        int count = Math.min(mInfo.contents.size(), PREVIEW_COLUMNS * PREVIEW_COLUMNS);
        for (int i = 0; i < count; i++) {
            int x = (i % PREVIEW_COLUMNS) * cell;
            int y = (i / PREVIEW_COLUMNS) * cell;
            canvas.drawBitmap(mInfo.contents.get(i).getIcon(mIconCache), null,
                    new Rect(x + pad, y + pad, x + cell - pad, y + cell - pad), paint);
        }
        return preview;
    }
}
