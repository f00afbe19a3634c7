package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The child of a CellLayout that holds its items, each placed by its CellLayout.LayoutParams.
 */
public class ShortcutsAndWidgetsContainer extends ViewGroup {
    final CellLayout layout;
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;

    public ShortcutsAndWidgetsContainer(Context context, CellLayout layout) {
        super(context);
        this.layout = layout;
    }

    void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // setup turns the cell position and span into pixel x, y, width and height. It must
            // run before the measure below, and onLayout relies on it.
            lp.setup(cellWidth, cellHeight, widthGap, heightGap);
            // Each child is measured at exactly its cell span, with negative sizes clamped to 0.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
        // The container takes the whole size offered by its CellLayout.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Uses the pixel values set up during measuring. No padding is added here.
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }
}
