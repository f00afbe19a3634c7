package com.android.launcher3;

/**
 * The cell rectangle of one view while a resize pushes items around.
 */
class CellSpan {
    /**
     * Cell of the top left corner; spanX and spanY count cells.
     */
    int cellX;
    int cellY;
    int spanX;
    int spanY;

    CellSpan(int cellX, int cellY, int spanX, int spanY) {
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
