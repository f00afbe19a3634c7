package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import java.util.List;

/**
 * A system package that customises the default layout (a partner package), found by its
 * broadcast receiver for {@link #ACTION_PARTNER_CUSTOMIZATION}.
 */
class ExternalPackageInfo {

    static final String ACTION_PARTNER_CUSTOMIZATION = "com.android.launcher3.action.PARTNER_CUSTOMIZATION";

    private final String packageName;
    private final Resources resources;

    private ExternalPackageInfo(String packageName, Resources resources) {
        this.packageName = packageName;
        this.resources = resources;
    }

    /**
     * The first system package answering the partner action, or null when there is none.
     */
    static ExternalPackageInfo find(Context context) {
        PackageManager pm = context.getPackageManager();
        // The flags are 0, so every matching receiver is listed.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(ACTION_PARTNER_CUSTOMIZATION), 0);
        // Null or no receivers both give null.
        if (receivers == null) {
            return null;
        }
        for (ResolveInfo info : receivers) {
            // A match without activity info has no package to read.
            if (info.activityInfo == null) {
                continue;
            }
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            // Only system apps count; a non-system app answering the action is skipped.
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                // The first usable receiver wins, in the order the package manager lists them.
                return new ExternalPackageInfo(appInfo.packageName, pm.getResourcesForApplication(appInfo));
            } catch (PackageManager.NameNotFoundException e) {
                // removed meanwhile: try the next one
            }
        }
        return null;
    }

    String getPackageName() {
        return packageName;
    }

    Resources getResources() {
        return resources;
    }
}
