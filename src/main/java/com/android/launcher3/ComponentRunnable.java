package com.android.launcher3;

import android.content.ComponentName;

import java.util.ArrayList;

/**
 * Runs after an app was installed: adds its launchable activities to the model and shows them
 * in the launcher.
 */
class ComponentRunnable implements Runnable {

    private final WorkspaceActions workspaceActions;
    private final ComponentName componentName;

    ComponentRunnable(WorkspaceActions workspaceActions, ComponentName componentName) {
        this.workspaceActions = workspaceActions;
        this.componentName = componentName;
    }

    @Override
    public void run() {
        // addApp returns the apps it added to the model.
        ArrayList<AppInfo> added = AppFileManager.getInstance().getModel().addApp(componentName);
        // The launcher is told only when something was added, so a component with nothing new
        // binds nothing.
        if (!added.isEmpty()) {
            workspaceActions.launcher.bindAppsAdded(added);
        }
    }
}
