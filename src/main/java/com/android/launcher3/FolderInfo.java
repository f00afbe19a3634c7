package com.android.launcher3;

import android.content.ContentValues;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder and the shortcuts in it. The items of a folder carry its id as their container.
 */
public class FolderInfo extends ItemInfo {

    /**
     * Order here is the order Folder.bind lays the items out in.
     */
    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    /** The user's icon for the folder, or null for the preview of its items. */
    public Bitmap icon;

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // The flag and bitmap are written together; with no icon the ICON column is cleared, so an
        // earlier custom icon is not kept.
        if (icon != null) {
            values.put(LauncherProvider.CUSTOM_ICON, 1);
            values.put(LauncherProvider.ICON, IconUtils.flattenBitmap(icon));
        } else {
            values.put(LauncherProvider.CUSTOM_ICON, 0);
            values.putNull(LauncherProvider.ICON);
        }
    }
}
