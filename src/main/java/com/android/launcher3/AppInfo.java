package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A launchable app of the drawer.
 */
public class AppInfo extends ItemInfo {

    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;
    public int launchCount;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    public AppInfo(ComponentName componentName) {
        this();
        this.componentName = componentName;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** The flattened component name, the key of launch counts, hidden apps and custom icons. */
    public String getComponentKey() {
        return componentName.flattenToString();
    }

    /** A new shortcut to this app, for placing it on the desktop, in the dock or in a folder. */
    public ShortcutInfo makeShortcut() {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = ITEM_TYPE_APPLICATION;
        info.title = title;
        info.intent = new Intent(intent);
        info.setIcon(iconBitmap);
        return info;
    }
}
