/*
 * Holds the single id number_of_items_selected, assigned at class initialization rather than as a
 * constant.
 */
package com.android.launcher3;

public final class PluralsResources {
    public static final int number_of_items_selected;

    static {
        number_of_items_selected = 2131755008;
    }
}
