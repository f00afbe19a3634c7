package com.android.launcher3;

import java.util.Comparator;

/**
 * Orders apps by title, ignoring case.
 */
class NameComparator implements Comparator<AppInfo> {

    /**
     * Null titles compare as empty strings, so untitled apps sort first.
     */
    @Override
    public int compare(AppInfo a, AppInfo b) {
        String t1 = a.title == null ? "" : a.title.toString();
        String t2 = b.title == null ? "" : b.title.toString();
        return t1.compareToIgnoreCase(t2);
    }
}
