package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/**
 * A widget provider's info as this launcher uses it. hasCustomPadding is true when the provider
 * asks for no default padding around its content.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public boolean hasCustomPadding;

    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /**
     * Copies every field of info by writing it to a parcel and reading it back through the
     * superclass's parcel constructor. hasCustomPadding stays false.
     */
    public static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // The parcel must be rewound, or the constructor would start reading at the end of the
        // written data.
        p.setDataPosition(0);
        LauncherAppWidgetProviderInfo lInfo = new LauncherAppWidgetProviderInfo(p);
        p.recycle();
        return lInfo;
    }
}
