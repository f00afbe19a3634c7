/*
 * Hosts the launcher's app widgets and makes every widget view it creates a
 * LauncherAppWidgetHostView.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The app widget host of the home screen; its views are LauncherAppWidgetHostViews.
 */
public class LauncherWidgetHost extends AppWidgetHost {
    /**
     * Host id passed to AppWidgetHost; widget ids allocated through this host belong to it.
     */
    public static final int HOST_ID = 1024;

    public LauncherWidgetHost(Context context) {
        super(context, HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }
}
