package com.android.launcher3;

import android.view.View;

import java.util.Comparator;

/**
 * Orders views by the edge named by sortKey (0 left, 1 top, 2 right, 3 bottom), nearest first.
 */
class CellSortComparator implements Comparator<View> {
    final CellOccupancy occupancy;
    int sortKey;

    CellSortComparator(CellOccupancy occupancy) {
        this.occupancy = occupancy;
    }

    @Override
    public int compare(View a, View b) {
        CellSpan l = occupancy.itemIndex.spans.get(a);
        CellSpan r = occupancy.itemIndex.spans.get(b);
        switch (sortKey) {
            case 0:
                return (r.cellX + r.spanX) - (l.cellX + l.spanX);
            case 1:
                return (r.cellY + r.spanY) - (l.cellY + l.spanY);
            case 2:
                return l.cellX - r.cellX;
            default:
                return l.cellY - r.cellY;
        }
    }
}
