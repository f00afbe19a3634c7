package com.android.launcher3;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps each view of a cell layout to its working CellSpan, with the list of those views.
 */
class CellItemIndex {
    final HashMap<View, CellSpan> spans = new HashMap<View, CellSpan>();
    /**
     * Keeps the order in which views were added, which the map does not.
     */
    final ArrayList<View> items = new ArrayList<View>();

    void add(View v, CellSpan span) {
        spans.put(v, span);
        items.add(v);
    }
}
