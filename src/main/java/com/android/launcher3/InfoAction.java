/*
 * Builds an intent for the system's application details screen of the stored component's package.
 * A click starts it through the launcher's startActivitySafely, which shows a toast and returns
 * false instead of throwing when nothing handles it.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Item menu entry that opens the system's details screen of the item's app.
 */
class InfoAction implements View.OnClickListener {

    private final WorkspaceActions actions;
    private final View view;
    private final ComponentName component;

    InfoAction(WorkspaceActions actions, View view, ComponentName component, ActionPopup popup) {
        this.actions = actions;
        this.view = view;
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null));
        // Exclude-from-recents keeps the details screen out of the recent tasks list;
        // startActivitySafely adds the new-task flag again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        actions.launcher.startActivitySafely(view, intent, component);
    }
}
