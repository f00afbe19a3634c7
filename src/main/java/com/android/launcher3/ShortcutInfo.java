package com.android.launcher3;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app or shortcut on the desktop, in the dock or in a folder.
 * iconType 0: the icon comes from the app (or iconResource); 1: the icon was set by the user.
 */
public class ShortcutInfo extends ItemInfo {

    public static final int ICON_TYPE_RESOURCE = 0;
    public static final int ICON_TYPE_BITMAP = 1;

    public Intent intent;
    public int iconType = ICON_TYPE_RESOURCE;
    /** True when the icon is the user's own bitmap, which is stored with the row. */
    public boolean customIcon;
    public Intent.ShortcutIconResource iconResource;

    private Bitmap icon;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * The item's icon; without one of its own, the icon cache's icon for its intent.
     */
    public Bitmap getIcon(IconCache iconCache) {
        // The first cache lookup is kept in icon, so later calls return that bitmap until setIcon
        // replaces it.
        if (icon == null) {
            icon = iconCache.getIcon(intent);
        }
        return icon;
    }

    /**
     * Key of the custom icon of this item: the flattened component, else the intent's URI.
     */
    public String getKey() {
        // An item without an intent falls back to its id, so its key never collides with a
        // component or URI key.
        if (intent == null) {
            return String.valueOf(id);
        }
        // A component wins over the URI, so intents that differ only in extras or data share one
        // key.
        if (intent.getComponent() != null) {
            return intent.getComponent().flattenToString();
        }
        return intent.toUri(0);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherProvider.INTENT, intent != null ? intent.toUri(0) : null);
        values.put(LauncherProvider.ICON_TYPE, iconType);
        values.put(LauncherProvider.CUSTOM_ICON, customIcon ? 1 : 0);
        if (iconResource != null) {
            values.put(LauncherProvider.ICON_PACKAGE, iconResource.packageName);
            values.put(LauncherProvider.ICON_RESOURCE, iconResource.resourceName);
        } else {
            // Nulls are put explicitly, so an update clears icon columns left over from an earlier
            // icon resource.
            values.putNull(LauncherProvider.ICON_PACKAGE);
            values.putNull(LauncherProvider.ICON_RESOURCE);
        }
        // The bitmap is stored only for a user-set icon; other rows hold null in ICON.
        if (customIcon && icon != null) {
            values.put(LauncherProvider.ICON, IconUtils.flattenBitmap(icon));
        } else {
            values.putNull(LauncherProvider.ICON);
        }
    }
}
