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
        // The app starts in its own task; an existing task is reset to its root when the system
        // decides it is needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** The flattened component name, the key of launch counts, hidden apps and custom icons. */
    public String getComponentKey() {
        // Throws NullPointerException when componentName is null, as after the no-argument
        // constructor.
        return componentName.flattenToString();
    }

}
