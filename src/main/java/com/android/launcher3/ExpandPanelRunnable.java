package com.android.launcher3;

/**
 * Expands the status bar panel once the status bar has had time to show.
 */
class ExpandPanelRunnable implements Runnable {

    private final WorkspaceActions actions;
    private final boolean settings;

    ExpandPanelRunnable(WorkspaceActions actions, boolean settings) {
        this.actions = actions;
        this.settings = settings;
    }

    @Override
    public void run() {
        // settings is passed on unchanged; expandStatusPanel chooses the panel.
        actions.expandStatusPanel(settings);
    }
}
