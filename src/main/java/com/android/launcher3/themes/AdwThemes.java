package com.android.launcher3.themes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds installed icon packs made for ADW Launcher, by its public theme intent.
 */
public class AdwThemes {
    public static final String ACTION_THEMES = "org.adw.launcher.THEMES";
    public static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";

    /**
     * With withIconPickers, apps that only offer ADW's icon picker are listed as well.
     */
    public static List<ResolveInfo> queryThemes(PackageManager pm, boolean withIconPickers) {
        Intent intent = new Intent(ACTION_THEMES);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The result is copied so that addAll below never writes into the list the package manager
        // returned.
        List<ResolveInfo> result = new ArrayList<ResolveInfo>(pm.queryIntentActivities(intent, 0));
        if (withIconPickers) {
            // There is no default category here. An activity matching both intents appears twice
            // in the result.
            result.addAll(pm.queryIntentActivities(new Intent(ACTION_PICK_ICON), 0));
        }
        return result;
    }
}
