package com.android.launcher3.themes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds installed icon packs made for GO Launcher, by its public theme intent.
 */
public class GoThemes {
    public static final String ACTION_THEME = "com.gau.go.launcherex.theme";

    public static List<ResolveInfo> queryThemes(PackageManager pm) {
        Intent intent = new Intent(ACTION_THEME);
        // Every category of the intent must be in the filter, so themes must declare the default
        // category.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return pm.queryIntentActivities(intent, 0);
    }
}
