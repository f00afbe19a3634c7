package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.android.launcher3.settings.SettingsState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app drawer: every installed app but the hidden ones, by name or, when sorting by usage is
 * on, by launch count, in the columns set for the orientation.
 */
public class AllAppsView extends ScrollView {
    /**
     * The full list as given; the drawn list is what refreshCounts returns from it.
     */
    private final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    private final CellLayout layout;

    public AllAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new CellLayout(context);
        layout.setStyleMode(3);
        layout.setId(ResourceIds.apps_list_view);
        addView(layout);
    }

    public void setApps(List<AppInfo> list) {
        apps.clear();
        apps.addAll(list);
        refresh();
    }

    public CellLayout getLayout() {
        return layout;
    }

    /** Rebuilds the grid from the app list, the counts and the current settings. */
    public void refresh() {
        LauncherActivity launcher = (LauncherActivity) getContext();
        GridMetrics grid = launcher.getGridMetrics();
        WorkspaceActions.getInstance().applyDrawerPadding(this);
        List shown = WorkspaceActions.getInstance().refreshCounts(apps);
        final Comparator byName = WorkspaceActions.getNameComparator();
        if (SettingsState.getInstance().sortByUsage) {
            Collections.sort(shown, new Comparator<AppInfo>() {
                public int compare(AppInfo a, AppInfo b) {
                    // Higher launch counts first; equal counts fall back to name order, so ties
                    // keep a fixed order.
                    int c = b.launchCount - a.launchCount;
                    return c != 0 ? c : byName.compare(a, b);
                }
            });
        } else {
            Collections.sort(shown, byName);
        }
        grid.updateAllAppsColumns(getResources(), getWidth() - getPaddingLeft() - getPaddingRight());
        // At least one column, so the division and modulo below never divide by zero.
        int columns = Math.max(1, grid.allAppsColumns);
        // Old icons are removed before setGridSize, which re-marks the cells of the children still
        // present.
        layout.getShortcutsAndWidgets().removeAllViews();
        // Rows are rounded up, with at least one even when the list is empty: 10 apps in 4 columns
        // give 3 rows.
        layout.setGridSize(columns, Math.max(1, (shown.size() + columns - 1) / columns));
        // Inside this ScrollView the grid is measured with an unspecified height, so it uses this
        // fixed row height.
        layout.fixedCellHeight = grid.cellHeight + grid.iconDrawablePadding * 2;
        for (int i = 0; i < shown.size(); i++) {
            AppInfo info = (AppInfo) shown.get(i);
            BubbleTextView v = launcher.createAppIcon(info);
            // Row by row, with the index as view id: with 4 columns, i = 5 lands in column 1, row
            // 1.
            layout.addViewToCellLayout(v, -1, i, new CellLayout.LayoutParams(i % columns, i / columns, 1, 1), true);
        }
    }
}
