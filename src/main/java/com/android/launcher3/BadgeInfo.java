package com.android.launcher3;

/**
 * An unread count for the icons of one component (a flattened component name), or of every
 * icon of one package when matchPackage is set.
 */
class BadgeInfo {

    final String component;
    final int count;
    final boolean matchPackage;
    /**
     * The only field that can change after construction.
     */
    int attempts = 0;

    BadgeInfo(String component, int count, boolean matchPackage) {
        this.component = component;
        this.count = count;
        this.matchPackage = matchPackage;
    }
}
