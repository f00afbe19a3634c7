/*
 * Describes one widget on the desktop by its widget id and provider component, and writes both
 * into a favorites row when it is saved.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * An app widget placed on the desktop.
 */
public class LauncherAppWidgetInfo extends ItemInfo {

    /**
     * -1 means no widget id, the same value as the appWidgetId column's default.
     */
    public int appWidgetId = -1;
    public ComponentName providerName;

    public LauncherAppWidgetInfo() {
        itemType = ITEM_TYPE_APPWIDGET;
    }

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this();
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherProvider.APPWIDGET_ID, appWidgetId);
        // The provider is stored as the package/class string that ModelManager parses back;
        // without a provider the column is null.
        values.put(LauncherProvider.APPWIDGET_PROVIDER, providerName != null ? providerName.flattenToString() : null);
    }
}
