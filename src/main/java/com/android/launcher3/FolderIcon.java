/*
 * Shows a folder as a preview image above a label and holds the Folder view for it, built on first
 * use. refreshPreview either shows the user's icon for the folder or paints a new square bitmap: a
 * background, then up to four item icons, each in one quarter. The background is the chosen image
 * when the folder background setting is 99 and the file decodes, otherwise a translucent grey
 * disc. The size comes from the preview's layout width, set by setIconSize, with the app-wide icon
 * size as the fallback.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher3.settings.SettingsState;

/**
 * A folder on the desktop or in the dock: a preview of its first items (or the user's icon for
 * it) with the folder's name below.
 */
public class FolderIcon extends LinearLayout {
    private final ImageView preview;
    public final BubbleTextView label;
    private final FolderInfo info;
    private Folder folder;

    public FolderIcon(Context context, FolderInfo info) {
        super(context);
        this.info = info;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        preview = new ImageView(context);
        addView(preview);
        label = new BubbleTextView(context);
        label.setText(info.title);
        addView(label);
        setTag(info);
    }

    public FolderInfo getFolderInfo() {
        return info;
    }

    /** The folder's open view, made on first use. */
    public Folder getFolder() {
        // Built once and kept, so a title change reaches it only through Folder.setText.
        if (folder == null) {
            folder = new Folder(getContext(), info);
        }
        return folder;
    }

    public void setTextVisible(boolean visible) {
        label.setTextVisibility(visible);
    }

    void setIconSize(int size) {
        preview.setLayoutParams(new LayoutParams(size, size));
        // Repaints because the preview bitmap is drawn at exactly this size.
        refreshPreview();
    }

    /** Draws the user's icon, or up to four item icons in a two by two grid on a disc or the picked image. */
    public void refreshPreview() {
        label.setText(info.title);
        int size = preview.getLayoutParams() != null && preview.getLayoutParams().width > 0
                ? preview.getLayoutParams().width : AppConfig.getInstance().iconSizePx;
        // createBitmap rejects a zero or negative size, so the size is clamped to at least 1.
        size = Math.max(1, size);
        // A user icon is shown as it is, with no background or item icons.
        if (info.icon != null) {
            preview.setImageBitmap(info.icon);
            return;
        }
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Only the value 99 uses an image background; any other value, or a missing or undecodable
        // file, draws the disc.
        Uri background = SettingsState.getInstance().folderBackground == 99
                ? LauncherUtils.getFolderBackgroundUri(getContext()) : null;
        Bitmap image = background != null ? BitmapFactory.decodeFile(background.getPath()) : null;
        if (image != null) {
            c.drawBitmap(image, null, new Rect(0, 0, size, size), p);
        } else {
            p.setColor(Color.argb(160, 220, 220, 220));
            c.drawCircle(size / 2f, size / 2f, size / 2f, p);
        }
        // For size 100: half 50 and pad 10, so the first icon fills (10, 10) to (45, 45) and the
        // fourth fills (60, 60) to (95, 95).
        int half = size / 2;
        int pad = size / 10;
        IconCache cache = AppFileManager.getInstance().getIconCache();
        for (int i = 0; i < info.contents.size() && i < 4; i++) {
            Bitmap icon = info.contents.get(i).getIcon(cache);
            // An item without an icon leaves its quarter empty instead of shifting the icons after
            // it.
            if (icon != null) {
                int x = (i % 2) * half;
                int y = (i / 2) * half;
                c.drawBitmap(icon, null, new Rect(x + pad, y + pad, x + half - pad / 2, y + half - pad / 2), p);
            }
        }
        preview.setImageBitmap(b);
    }
}
