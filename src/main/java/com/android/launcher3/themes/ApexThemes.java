package com.android.launcher3.themes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds installed icon packs made for Apex Launcher, by its public theme category.
 */
public class ApexThemes {
    public static final String CATEGORY_THEME = "com.anddoes.launcher.THEME";

    public static List<ResolveInfo> queryThemes(PackageManager pm) {
        // This matches MAIN activities with the theme category. Flags 0 means they need not
        // declare the default category.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(CATEGORY_THEME);
        return pm.queryIntentActivities(intent, 0);
    }
}
