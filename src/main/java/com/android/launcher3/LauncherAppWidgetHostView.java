package com.android.launcher3;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The view of one widget on the desktop.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    /**
     * LauncherWidgetHost.onCreateView creates one of these for every widget view.
     */
    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }
}
