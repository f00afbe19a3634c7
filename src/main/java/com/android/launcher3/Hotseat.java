package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock: one row of cells (a column when it sits on the side) below the workspace.
 */
public class Hotseat extends FrameLayout {
    private final CellLayout layout;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new CellLayout(context);
        layout.setStyleMode(1);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CellLayout getLayout() {
        return layout;
    }

    /**
     * Sizes the dock grid for the icon count and the orientation, and pads it by the dock margins.
     */
    public void setupLayout(boolean isTablet, int edgeMarginPx) {
        // The context must be the LauncherActivity, or the cast throws ClassCastException.
        LauncherActivity launcher = (LauncherActivity) getContext();
        GridMetrics grid = launcher.getGridMetrics();
        int count = grid.profile.numHotseatIcons;
        // On the side the dock is one column of count cells, otherwise one row of count cells.
        if (grid.isHotseatOnSide()) {
            layout.setGridSize(1, count);
        } else {
            layout.setGridSize(count, 1);
        }
        grid.applyToCellLayout(layout);
    }
}
