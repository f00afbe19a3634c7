package com.android.launcher3;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by title with the rules of the given collator (the user's language).
 */
class CollatorComparator implements Comparator<AppInfo> {

    private final Collator collator;

    CollatorComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        // A null title compares as empty text rather than throwing.
        String t1 = a.title == null ? "" : a.title.toString();
        String t2 = b.title == null ? "" : b.title.toString();
        // The collator gives the order, so it follows the language it was made for rather than
        // char values.
        return collator.compare(t1, t2);
    }
}
