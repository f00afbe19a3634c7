package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The pages of the home screen. Screen ids are page indexes. In overview mode the pages shrink
 * and show their cell crosshairs.
 */
public class Workspace extends PagedView {
    public int defaultPage;
    public int headerViewId = -1;
    public View headerView;
    public int headerMode;
    private boolean overviewMode;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page for a screen id, adding empty pages up to it. */
    public CellLayout getOrCreatePage(long screenId) {
        // Screen ids are page indexes, so every missing page up to the id is added. Asking for id
        // 3 with one page adds three empty pages.
        while (getChildCount() <= screenId) {
            CellLayout page = new CellLayout(getContext());
            // The context must be a LauncherActivity. New pages take the grid profile's columns
            // and rows.
            GridMetrics grid = ((LauncherActivity) getContext()).getGridMetrics();
            page.setGridSize(grid.profile.numColumns, grid.profile.numRows);
            addView(page);
        }
        return (CellLayout) getChildAt((int) screenId);
    }

    public int getPageIndexForScreen(long screenId) {
        return (int) screenId;
    }

    public boolean isOnDefaultPage() {
        return currentPage == defaultPage;
    }

    public void moveToDefaultScreen(boolean animate) {
        snapToPage(defaultPage);
    }

    public boolean isInOverviewMode() {
        return overviewMode;
    }

    void setOverviewMode(boolean enabled) {
        overviewMode = enabled;
        // The whole workspace shrinks to 70% and every page shows its crosshairs. Leaving the mode
        // restores full scale and hides them.
        float scale = enabled ? 0.7f : 1f;
        setScaleX(scale);
        setScaleY(scale);
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).showCrosshairs(enabled);
        }
    }

    /** The item containers of every page and of the dock. */
    public ArrayList<ShortcutsAndWidgetsContainer> getAllShortcutAndWidgetContainers() {
        ArrayList<ShortcutsAndWidgetsContainer> list = new ArrayList<ShortcutsAndWidgetsContainer>();
        for (int i = 0; i < getChildCount(); i++) {
            list.add(((CellLayout) getChildAt(i)).getShortcutsAndWidgets());
        }
        Hotseat hotseat = ((LauncherActivity) getContext()).getHotseat();
        if (hotseat != null) {
            // The dock's container comes last, and only when a hotseat exists.
            list.add(hotseat.getLayout().getShortcutsAndWidgets());
        }
        return list;
    }

    /**
     * The cell size (left, top) and gaps (right, bottom) of a page, in pixels; orientation 0 is
     * landscape and 1 portrait, the other orientation having width and height swapped.
     */
    public static Rect getCellMetrics(LauncherActivity launcher, int orientation) {
        GridMetrics grid = launcher.getGridMetrics();
        Rect padding = grid.getWorkspacePadding(false);
        int width = grid.availableWidth - padding.left - padding.right;
        int height = grid.availableHeight - padding.top - padding.bottom;
        boolean landscape = orientation == 0;
        // The swap gives the other orientation. With 1080x1920 available, no padding and a 4x5
        // grid, orientation 0 gives cells of 480x216.
        if (landscape != grid.isLandscape) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        // Integer division drops the remainder, and the gap fields are always 0.
        return new Rect(width / grid.profile.numColumns, height / grid.profile.numRows, 0, 0);
    }

    @Override
    protected void onPageChanged(int page) {
        LauncherActivity launcher = (LauncherActivity) getContext();
        // The indicator is updated before the actions are told of the new page.
        launcher.updatePageIndicator();
        WorkspaceActions.getInstance().onPageChanged(page, page);
    }
}
