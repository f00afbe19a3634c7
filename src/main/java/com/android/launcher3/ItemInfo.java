package com.android.launcher3;

import android.content.ContentValues;

/**
 * One item of the home screen: its place (container, screen, cell, span) and its title.
 * container is -100 for the desktop, -101 for the dock, otherwise the id of a folder.
 */
public class ItemInfo {

    /**
     * An id of NO_ID means the item has no database row yet, so IconUtilsHelper inserts it on
     * update and skips it on delete.
     */
    public static final int NO_ID = -1;

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;

    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;

    public long id = NO_ID;
    public int itemType;
    /**
     * NO_ID here and -1 for screen and cells mean no place yet; addItemToDatabase sets all four.
     */
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    /**
     * Every item takes at least one cell in each direction.
     */
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;

    /**
     * Writes the fields that every item stores into the values of its database row.
     */
    void onAddToDatabase(ContentValues values) {
        values.put(LauncherProvider.ITEM_TYPE, itemType);
        values.put(LauncherProvider.CONTAINER, container);
        values.put(LauncherProvider.SCREEN, screenId);
        values.put(LauncherProvider.CELLX, cellX);
        values.put(LauncherProvider.CELLY, cellY);
        values.put(LauncherProvider.SPANX, spanX);
        values.put(LauncherProvider.SPANY, spanY);
        // The title is stored as a String; a null title leaves the column null.
        values.put(LauncherProvider.TITLE, title != null ? title.toString() : null);
    }
}
