/*
 * Sorts views by their cell rectangles, looked up in the occupancy's span map, with sortKey
 * choosing the edge and the direction.
 */
package com.android.launcher3;

import android.view.View;

import java.util.Comparator;

/**
 * Orders views by the edge named by sortKey (0 left, 1 top, 2 right, 3 bottom), nearest first.
 */
class CellSortComparator implements Comparator<View> {
    final CellOccupancy occupancy;
    /**
     * Set by the caller before sorting; values other than 0, 1 and 2 all fall to the default case.
     */
    int sortKey;

    CellSortComparator(CellOccupancy occupancy) {
        this.occupancy = occupancy;
    }

    @Override
    public int compare(View a, View b) {
        CellSpan spanA = occupancy.itemIndex.spans.get(a);
        CellSpan spanB = occupancy.itemIndex.spans.get(b);
        switch (sortKey) {
            case 0:
                // Larger right edge sorts first: A at cellX 1 spanX 2 (edge 3) and B at cellX 0
                // spanX 1 (edge 1) give 1 - 3 = -2, so A comes first.
                return (spanB.cellX + spanB.spanX) - (spanA.cellX + spanA.spanX);
            case 1:
                return (spanB.cellY + spanB.spanY) - (spanA.cellY + spanA.spanY);
            case 2:
                // Ascending by left column, the reverse of case 0.
                return spanA.cellX - spanB.cellX;
            default:
                return spanA.cellY - spanB.cellY;
        }
    }
}
