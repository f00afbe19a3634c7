package com.android.launcher3;

/**
 * Retries the badges that found no icon yet.
 */
class BadgeRefreshRunnable implements Runnable {

    private final WorkspaceActions actions;

    BadgeRefreshRunnable(WorkspaceActions actions) {
        this.actions = actions;
    }

    @Override
    public void run() {
        // Holds no state; each run calls refreshBadges once.
        actions.refreshBadges();
    }
}
