package com.android.launcher3.themes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds installed icon packs made for LauncherPro, by its public icon pack category.
 */
public class LauncherProThemes {
    public static final String CATEGORY_ICONPACK = "com.fede.launcher.THEME_ICONPACK";

    public static List<ResolveInfo> queryThemes(PackageManager pm) {
        // This matches MAIN activities with the icon pack category. Flags 0 means the default
        // category is not required.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(CATEGORY_ICONPACK);
        return pm.queryIntentActivities(intent, 0);
    }
}
