package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Icons that this launcher holds itself: those of its own activities.
 */
public final class IconResolver {

    private IconResolver() {
    }

    public static boolean hasIcon(Intent intent) {
        return getIconRes(intent) != 0;
    }

    /**
     * The drawable id in this launcher's resources for the intent, or 0 when there is none.
     */
    public static int getIconRes(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return 0;
        }
        Context context = AppFileManager.getInstance().getContext();
        ComponentName cn = intent.getComponent();
        // Only activities of this launcher's own package have an icon here; a null context gives
        // 0.
        if (context == null || !context.getPackageName().equals(cn.getPackageName())) {
            return 0;
        }
        try {
            // 0 when neither the activity nor its application declares an icon.
            return context.getPackageManager().getActivityInfo(cn, 0).getIconResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
