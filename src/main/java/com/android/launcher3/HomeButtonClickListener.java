package com.android.launcher3;

import android.view.View;

import com.android.launcher3.settings.SettingsState;

/**
 * The overview panel's home button: makes the page now showing the default page, stores it in
 * the settings and refreshes the button's image.
 */
class HomeButtonClickListener implements View.OnClickListener {

    private final WorkspaceActions actions;

    HomeButtonClickListener(WorkspaceActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        Workspace workspace = actions.launcher.getWorkspace();
        int page = workspace.getCurrentPage();
        // Both the running workspace and the stored setting are set, so they agree.
        workspace.defaultPage = page;
        SettingsState.getInstance().setDefaultScreen(page);
        // Screen ids are page indexes.
        actions.onPageChanged(page, page);
    }
}
