package com.android.launcher3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Writes items to the LauncherProvider database.
 */
public final class IconUtilsHelper {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private IconUtilsHelper() {
    }

    /**
     * Adds the item at the given place and sets its id.
     */
    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // The place is set on the item first, so onAddToDatabase writes it into the new row.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        Uri uri = context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        // When the insert yields no uri, the id keeps its old value, so an item that was still
        // NO_ID is added again on its next update.
        if (uri != null) {
            item.id = ContentUris.parseId(uri);
        }
    }

    /**
     * Stores the item's fields in its row; an item without a row yet is added.
     */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        // An item with no row has nothing for update to match, so it is inserted at its current
        // place.
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, item.container, item.screenId, item.cellX, item.cellY);
            return;
        }
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        context.getContentResolver().update(ContentUris.withAppendedId(LauncherProvider.CONTENT_URI, item.id), values, null, null);
    }

    /**
     * Deletes the item's row; for a folder the rows of its items too.
     */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        // An item with no row has nothing to delete.
        if (item.id == ItemInfo.NO_ID) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        cr.delete(ContentUris.withAppendedId(LauncherProvider.CONTENT_URI, item.id), null, null);
        if (item instanceof FolderInfo) {
            // Rows whose container is the folder's id are its items; deleting only the folder row
            // would leave them behind.
            cr.delete(LauncherProvider.CONTENT_URI, LauncherProvider.CONTAINER + "=?", new String[] {String.valueOf(item.id)});
        }
    }
}
