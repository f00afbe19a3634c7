/*
 * One row of the icon-pack list, holding its title, package, type and optional ResolveInfo.
 */
package com.android.launcher3.settings;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.launcher3.AppConfig;
import com.android.launcher3.DrawableRes;

class ThemeItem {
    final SettingsController controller;
    public String title;
    public ResolveInfo resolveInfo;
    public String packageName;
    public String themeType;

    ThemeItem(SettingsController controller) {
        this.controller = controller;
    }

    public Drawable getIcon() {
        if (resolveInfo != null) {
            return resolveInfo.loadIcon(controller.packageManager);
        }
        // Without a ResolveInfo, a null or empty themeType (the system row) gets the app icon, and
        // any other type, such as "default", gets the configured fallback icon.
        return TextUtils.isEmpty(themeType) ? controller.activity.getResources().getDrawable(DrawableRes.ic_app)
                : controller.activity.getResources().getDrawable(AppConfig.getInstance().fallbackIconRes);
    }
}
