package com.android.launcher3;

/**
 * Handles an unread count posted through WorkspaceActions.postLaunch: type 1 (dialer) and 2
 * (messaging) are resolved to the installed app, then the badge is stored and the icons updated.
 */
class ShortcutRunnable implements Runnable {

    private final WorkspaceActions actions;
    private final int count;
    private final String packageName;
    private final int type;
    private final boolean matchPackage;

    ShortcutRunnable(WorkspaceActions actions, int count, String packageName, int type, boolean matchPackage) {
        this.actions = actions;
        this.count = count;
        this.packageName = packageName;
        this.type = type;
        this.matchPackage = matchPackage;
    }

    @Override
    public void run() {
        // Resolution runs first so the badge is stored under the resolved component. Refreshing
        // comes last so the icons read the stored count.
        String component = actions.resolveDefaultApp(type, packageName);
        actions.storeBadge(new BadgeInfo(component, count, matchPackage));
        actions.refreshBadges();
    }
}
