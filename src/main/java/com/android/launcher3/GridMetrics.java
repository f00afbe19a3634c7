/*
 * Computes pixel sizes for the launcher's workspace cells, hotseat, search bar, overview panel and
 * all-apps grid from a DeviceProfileInfo, resources and the SettingsState singleton, then applies
 * them to the views. The constructor reads resource dimensions, then updateGridSizes runs
 * updateSizes twice, first at full size and then scaled so the rows fit the available height. Each
 * updateSizes pass calls the profile's DockLayoutHelper, which writes dockIconWidth, dockIconSize
 * and hotseatPadding back into this object. getWorkspacePadding combines hotseatPadding, the
 * search bar, the page indicator and margin settings; applyToLauncher and applyToCellLayout push
 * the results into views. updateSizes also publishes the icon width to AppConfig.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.settings.SettingsState;

public class GridMetrics {

    private final int workspacePageSpacing;
    private final int overviewMinIconZoneHeight;
    private final int overviewMaxIconZoneHeight;
    private final int overviewBarItemWidth;
    private final int overviewBarSpacerWidth;
    private final float overviewIconZonePercent;
    /**
     * Padding the platform reports for an app widget, queried with a component named after this
     * class; the phone search bar and workspace subtract it from the side margin.
     */
    public final Rect defaultWidgetPadding;

    public final DeviceProfileInfo profile;
    public final boolean isTablet;
    public final boolean isLargeTablet;
    public final boolean isPhone;
    public final boolean isLandscape;
    public final boolean hotseatTransposed;

    public final int cellWidthPx;
    public final int allAppsCellWidth;

    public final int screenWidth;
    public final int screenHeight;
    public final int availableWidth;
    public final int availableHeight;

    public final int edgeMarginPx;
    public int iconDrawablePadding;
    public int iconWidth;
    public int iconTextSizePx;
    public int cellTextGap;
    public int cellHeight;

    public int hotseatOffset;
    public int hotseatSize;
    public int dockIconWidth;
    public int dockIconSize;
    /**
     * Thickness of the hotseat band, set only by DockLayoutHelper.updateDockLayout; it is 0 when
     * the dock is disabled.
     */
    int hotseatPadding;
    public int hotseatIconSizePx;

    /**
     * Icon width scaled by the overview icon setting plus 3 edge margins.
     */
    public int overviewSpace;

    private int sideMargin;
    /**
     * 0 when the page indicator is hidden by settings, so the workspace loses no height to it.
     */
    private final int pageIndicatorHeight;

    private int searchBarMaxWidth;
    private int searchBarSize;

    public int allAppsColumns;
    public int allAppsColumnsSecondary;
    public int allAppsButtonSpace;

    /**
     * The fields set before updateGridSizes are all read during it: screenWidth caps the search
     * bar, availableHeight limits the rows, and the landscape and transpose flags choose the
     * search bar padding.
     */
    public GridMetrics(Context context, DeviceProfileInfo profile, Point smallestSize,
            Point largestSize, int width, int height, boolean landscape) {
        this.profile = profile;

        isLandscape = landscape;

        final Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        isTablet = res.getBoolean(BoolRes.is_tablet);
        isLargeTablet = res.getBoolean(BoolRes.is_large_tablet);
        isPhone = !isTablet && !isLargeTablet;

        hotseatTransposed = res.getBoolean(
                BoolRes.hotseat_transpose_layout_with_orientation);

        final ComponentName cn = new ComponentName(context.getPackageName(),
                this.getClass().getName());
        defaultWidgetPadding = AppWidgetHostView
                .getDefaultPaddingForWidget(context, cn, null);

        edgeMarginPx = res.getDimensionPixelSize(LauncherDimens.dynamic_grid_edge_margin);
        sideMargin = 2 * edgeMarginPx;

        if(SettingsState.getInstance().hidePageIndicator) pageIndicatorHeight = 0;
        else pageIndicatorHeight = res.getDimensionPixelSize(
                LauncherDimens.dynamic_grid_page_indicator_height);
        workspacePageSpacing = res.getDimensionPixelSize(
                LauncherDimens.dynamic_grid_workspace_page_spacing);

        overviewMinIconZoneHeight = res.getDimensionPixelSize(
                LauncherDimens.dynamic_grid_overview_min_icon_zone_height);
        overviewMaxIconZoneHeight = res.getDimensionPixelSize(
                LauncherDimens.dynamic_grid_overview_max_icon_zone_height);
        overviewBarItemWidth = res.getDimensionPixelSize(
                LauncherDimens.dynamic_grid_overview_bar_item_width);
        overviewBarSpacerWidth = res.getDimensionPixelSize(
                LauncherDimens.dynamic_grid_overview_bar_spacer_width);
        overviewIconZonePercent = res.getInteger(
                DimenResources.config_dynamic_grid_overview_icon_zone_percentage)
                / 100f;
        iconDrawablePadding = res.getDimensionPixelSize(
                LauncherDimens.dynamic_grid_icon_drawable_padding);

        // init minimum cell size from dimensional resources
        cellWidthPx = IconUtils.pxFromDp(profile.iconTextSize, dm);
        allAppsCellWidth = IconUtils.pxFromDp(profile.iconSize, dm);

        screenWidth = width;
        screenHeight = height;

        // Landscape takes the wider of the two sizes' widths and the smaller height; portrait does
        // the opposite.
        availableWidth = landscape ? largestSize.x : smallestSize.x;
        availableHeight = landscape ? smallestSize.y : largestSize.y;

        // Initialize the grid
        updateGridSizes(dm, res);
        // Must run after updateGridSizes, because it scales the final hotseatIconSizePx.
        updateAllAppsButtonSpace(context);
    }

    /**
     * Keeps the share of the hotseat icon left after the configured padding percent, e.g. 100 px
     * at 20 percent gives 100 * 0.8 = 80.
     */
    private void updateAllAppsButtonSpace(Context context) {
        allAppsButtonSpace = (int) (hotseatIconSizePx *
                (1f - context.getResources().getInteger(
                        DimenResources.config_allAppsButtonPaddingPercent) / 100f));
    }

    /**
     * The first pass measures cellHeight at full size; if the rows do not fit, the second pass
     * shrinks every size by the same ratio and drops the text gap. Example: 5 rows of 200 px need
     * 1000 px; with 900 px free the scale is 0.9 and cellTextGap becomes 0.
     */
    private void updateGridSizes(DisplayMetrics dm, Resources res) {
        int iPadding = iconDrawablePadding;
        // start with the maximum possible icon size
        updateSizes(1f, iPadding, res, dm);

        // Icon scaling for workspace icons
        final float usedHeight = profile.numRows * cellHeight;

        // Measured after the first pass, so this padding uses that pass's hotseatPadding and
        // search bar size.
        final Rect workspacePadding = getWorkspacePadding(false);
        final int availableGridHeight = availableHeight - workspacePadding.top - workspacePadding.bottom;
        int padding = 0;
        float scale;
        if (usedHeight > availableGridHeight) {
            scale = availableGridHeight / usedHeight;
        } else {
            padding = iPadding;
            scale = 1f;
        }
        updateSizes(scale, padding, res, dm);
    }

    /**
     * Recomputes every scale-dependent size; it must run after edgeMarginPx, screenWidth and the
     * orientation flags are set, and it calls DockLayoutHelper only after iconWidth,
     * iconTextSizePx and cellTextGap are ready.
     */
    private void updateSizes(float scale, int padding, Resources res, DisplayMetrics dm) {
        iconWidth = (int) (IconUtils.pxFromDp(profile.iconSize, dm) * scale);
        AppConfig.getInstance().iconSizePx = iconWidth;
        iconTextSizePx = (int) (IconUtils.pxFromSp(profile.iconTextSize, dm) * scale);
        cellTextGap = padding;
        hotseatIconSizePx = (int) (IconUtils.pxFromDp(profile.hotseatIconSize, dm) * scale);

        searchBarMaxWidth = Math.min(screenWidth,
                res.getDimensionPixelSize(LauncherDimens
                        .dynamic_grid_search_bar_max_width));
        searchBarSize = getSearchBarTopPadding() + res.getDimensionPixelSize(
                        LauncherDimens.dynamic_grid_search_bar_height);

        Paint p = new Paint();
        // The same Paint is then passed to the dock helper, which may change its text size; the
        // overview labels below set it again before measuring.
        p.setTextSize(iconTextSizePx * SettingsState.getInstance().desktopLabelSize / 100);
        Paint.FontMetrics fm = p.getFontMetrics();
        // A cell is the scaled icon plus, when desktop labels show, the gap and the rounded-up
        // label line height.
        iconDrawableSize = iconWidth * SettingsState.getInstance().desktopIconScale / 100;
        cellHeight = iconDrawableSize;
        if (SettingsState.getInstance().desktopLabelsVisible)
            cellHeight += cellTextGap + (int) Math.ceil(
                    fm.bottom - fm.top);
        // Stored as a ratio, e.g. icon 120 px plus a 12 px resource gives 132 / 120 = 1.1.
        dragViewScale = iconDrawableSize + res.getDimensionPixelSize(
                LauncherDimens.dragViewScale);
        dragViewScale = dragViewScale / iconDrawableSize;

        profile.dockLayoutHelper.updateDockLayout(this, res, p);

        overviewSpace = iconWidth * SettingsState.getInstance().overviewIconScalePercent / 100 + 3 * edgeMarginPx;
        overviewIconZone = iconWidth * SettingsState.getInstance().overviewIconScalePercent / 100 + edgeMarginPx;
        if (SettingsState.getInstance().overviewShowLabels) {
            p.setTextSize(iconTextSizePx * SettingsState.getInstance().overviewLabelSizePercent / 100);
            fm = p.getFontMetrics();
            overviewIconZone += cellTextGap + (int) Math.ceil(
                    fm.bottom - fm.top);
        }

        hotseatOffset = edgeMarginPx ;
        // The edge margin is kept as an offset only for hotseat styles 1 and 7; otherwise it is 0
        // and hotseatSize equals iconWidth.
        if(SettingsState.getInstance().hotseatStyle != 1 && SettingsState.getInstance().hotseatStyle != 7) hotseatOffset = 0;
        hotseatSize = iconWidth +2*(-hotseatOffset);
    }

    /**
     * Custom columns come straight from the orientation's setting; otherwise the columns are the
     * usable width over one cell plus gap, e.g. (1080 - 32) / (126 + 16) = 1048 / 142 = 7. A width
     * of 0 or less falls back to availableWidth.
     */
    public void updateAllAppsColumns(Resources res, int width) {
        if(AppConfig.getInstance().customAllAppsColumns){
            if (isLandscape){
                allAppsColumns = SettingsState.getInstance().allAppsColumnsLandscape;
                allAppsColumnsSecondary = allAppsColumns;
                return;
            }else{
                allAppsColumns = SettingsState.getInstance().allAppsColumnsPortrait;
                allAppsColumnsSecondary = allAppsColumns;
                return;
            }
        }else{
            int startMargin = res.getDimensionPixelSize(
                    LauncherDimens.all_apps_grid_view_start_margin);
            int iconWidthGap = res.getDimensionPixelSize(
                    LauncherDimens.all_apps_icon_width_gap);
            int w = (width <= 0 ? availableWidth : width) - startMargin;
            allAppsColumns = w / (iconWidthGap + allAppsCellWidth);
            allAppsColumnsSecondary = allAppsColumns;
        }
    }

    /**
     * @return the top padding of the search bar.
     */
    private int getSearchBarTopPadding() {
        // Tablets with a bottom hotseat get twice the usual top padding, 4 edge margins instead of
        // 2.
        if (isTablet && !isHotseatOnSide()) {
            return 4 * edgeMarginPx;
        } else {
            return 2 * edgeMarginPx;
        }
    }

    /**
     * The qsb bounding rect.
     */
    public Rect getSearchBarBounds(boolean isRtl) {
        // With a side hotseat the bar becomes a vertical strip searchBarSize wide at the left
        // edge, or the right edge in RTL, inset by one edge margin top and bottom.
        Rect searchBarBounds = new Rect();
        if (isLandscape && hotseatTransposed) {
            if (isRtl) {
                searchBarBounds.set(availableWidth - searchBarSize, edgeMarginPx,
                        availableWidth, availableHeight - edgeMarginPx);
            } else {
                searchBarBounds.set(0, edgeMarginPx,
                        searchBarSize, availableHeight - edgeMarginPx);
            }
        } else if (isTablet) {
            // The inset spreads the width left over by the icons across twice the number of column
            // gaps, e.g. (1600 - 16 - 600) / 12 = 82 for 5 columns of 120 px with an 8 px edge
            // margin.
            int inset = (getWidthForOrientation()- (2 * edgeMarginPx)
                    - (profile.numColumns * iconDrawableSize))
                    / ((profile.numColumns + 1) * 2);
            searchBarBounds.set(edgeMarginPx + inset, getSearchBarTopPadding(),
                    availableWidth - (inset + edgeMarginPx), searchBarSize);
        } else {
            searchBarBounds.set(sideMargin - defaultWidgetPadding.left, getSearchBarTopPadding(),
                    availableWidth - (sideMargin - defaultWidgetPadding.right),
                    searchBarSize);
        }
        return searchBarBounds;
    }

    /**
     * The common workspace padding.
     */
    Rect getWorkspacePadding(boolean isRtl) {
        // Reads resources through the dock helper's context, which must already be set when the
        // constructor runs.
        Resources res = profile.dockLayoutHelper.context.getResources();
        int workspaceHorizontalMargin = 0, workspaceVerticalMargin = 0;
        // Margin settings that match none of the three names leave the margin at 0.
        if ("SMALL".equals(SettingsState.getInstance().workspaceHorizontalMarginSize)) {
            workspaceHorizontalMargin = res
                    .getDimensionPixelSize(LauncherDimens.workspace_horizontal_margin_small);
        } else if ("MEDIUM".equals(SettingsState.getInstance().workspaceHorizontalMarginSize)) {
            workspaceHorizontalMargin = res
                    .getDimensionPixelSize(LauncherDimens.workspace_horizontal_margin_medium);
        } else if ("LARGE".equals(SettingsState.getInstance().workspaceHorizontalMarginSize)) {
            workspaceHorizontalMargin = res
                    .getDimensionPixelSize(LauncherDimens.workspace_horizontal_margin_large);
        }
        if ("SMALL".equals(SettingsState.getInstance().workspaceVerticalMarginSize)) {
            workspaceVerticalMargin = res
                    .getDimensionPixelSize(LauncherDimens.workspace_vertical_margin_small);
        } else if ("MEDIUM".equals(SettingsState.getInstance().workspaceVerticalMarginSize)) {
            workspaceVerticalMargin = res
                    .getDimensionPixelSize(LauncherDimens.workspace_vertical_margin_medium);
        } else if ("LARGE".equals(SettingsState.getInstance().workspaceVerticalMarginSize)) {
            workspaceVerticalMargin = res
                    .getDimensionPixelSize(LauncherDimens.workspace_vertical_margin_large);
        }
        // The bar's full size is reserved only while it is shown; the default layouts below
        // replace it with the measured bar bounds.
        int searchBarTopMargin = searchBarSize;
        if(!SettingsState.getInstance().showSearchBar){
            searchBarTopMargin = 0;
        }
        Rect qsbRect = getSearchBarBounds(isRtl);
        Rect padding = new Rect();
        if (isLandscape && hotseatTransposed) {
            // Custom margins add the margin settings to the search bar on one side and the hotseat
            // on the other, mirrored for RTL.
            if (SettingsState.getInstance().customWorkspaceMargins) {
                if (isRtl) {
                    padding.set(hotseatPadding + workspaceHorizontalMargin,
                            workspaceVerticalMargin,
                            workspaceHorizontalMargin + searchBarTopMargin,
                            workspaceVerticalMargin);
                } else {
                    padding.set(searchBarTopMargin + workspaceHorizontalMargin,
                            workspaceVerticalMargin,
                            workspaceHorizontalMargin + hotseatPadding,
                            workspaceVerticalMargin);
                }
            } else {
                if(SettingsState.getInstance().showSearchBar){
                    searchBarTopMargin = qsbRect.width();
                }
                if (isRtl) {
                    padding
                            .set(hotseatPadding, edgeMarginPx, searchBarTopMargin, edgeMarginPx);
                } else {
                    padding
                            .set(searchBarTopMargin, edgeMarginPx, hotseatPadding, edgeMarginPx);
                }
            }
        } else {
            if (SettingsState.getInstance().customWorkspaceMargins) {
                padding.set(workspaceHorizontalMargin, workspaceVerticalMargin
                        + searchBarTopMargin,
                        workspaceHorizontalMargin,
                        workspaceVerticalMargin + hotseatPadding + pageIndicatorHeight);
            } else {
                if(SettingsState.getInstance().showSearchBar){
                    searchBarTopMargin = qsbRect.bottom;
                }
                if (isTablet) {
                    // Pad the left and right of the workspace to ensure consistent spacing
                    // between all icons
                    float gap;

                    int workspaceWidth = getWidthForOrientation();
                    int workspaceHeight = getHeightForOrientation();

                    int hotseatAndIndicatorHeight = hotseatPadding + pageIndicatorHeight;
                    // The drop target scale is halfway between 1 and the drag scale, e.g. 1.1
                    // gives 1.05.
                    float dropTargetScale = (dragViewScale-1)/2 + 1;

                    // Example: 5 columns of 120 px take 630 + 600 = 1230 px; on a 1600 px width
                    // the gap is 370, so 185 px goes on each side.
                    gap = workspaceWidth - (int) (dropTargetScale * profile.numColumns * iconDrawableSize
                            + profile.numColumns * iconDrawableSize);

                    // Both gaps are clamped at 0 so crowded grids get no negative padding.
                    gap = Math.max(0, gap);

                    float vGap = workspaceHeight - searchBarTopMargin
                            - hotseatAndIndicatorHeight - (2 * profile.numRows * cellHeight);
                    vGap = Math.max(0, vGap);

                    // The vertical slack is split so the grid is centred between the search bar
                    // and the hotseat band.
                    padding.set((int) gap/2,
                            searchBarTopMargin + ((int) vGap/2),
                            (int) gap/2,
                            (int) vGap/2 + hotseatAndIndicatorHeight);
                } else {
                    // Phones keep 2 edge margins at the sides, less the widget padding, and
                    // reserve the hotseat band and page indicator at the bottom.
                    padding.set(sideMargin - defaultWidgetPadding.left,
                            searchBarTopMargin,
                            sideMargin - defaultWidgetPadding.right,
                            hotseatPadding + pageIndicatorHeight);
                }
            }
        }
        return padding;
    }

    /**
     * Ratio of a dragged icon's size to its normal size, set in updateSizes.
     */
    private float dragViewScale;
    public int iconDrawableSize;

    /**
     * Spacing is at least twice the left workspace padding, except with a side hotseat or on large
     * tablets, which use the resource value alone.
     */
    private int getPageSpacing(boolean rtl) {
        if ((isLandscape && hotseatTransposed) || isLargeTablet) {
            return workspacePageSpacing;
        }
        return Math.max(workspacePageSpacing,
                2 * getWorkspacePadding(rtl).left);
    }

    public int overviewIconZone;

    /**
     * Clamps a percentage of the available height into the resource minimum and maximum, e.g. 1920
     * px at 10 percent is 192 before clamping.
     */
    int getOverviewIconZoneHeight() {
        int iconZoneHeight = (int)(overviewIconZonePercent * availableHeight);
        return Math.min(overviewMaxIconZoneHeight,
                Math.max(overviewMinIconZoneHeight, iconZoneHeight));
    }

    /**
     * The bar occupies the hotseat band at the right or bottom edge; the far edge is
     * Integer.MAX_VALUE so the rectangle runs past the screen.
     */
    Rect getOverviewBarBounds() {
        return isHotseatOnSide()
                ? new Rect(availableWidth - hotseatPadding, 0,
                        Integer.MAX_VALUE, availableHeight)
                : new Rect(0, availableHeight - hotseatPadding,
                        availableWidth, Integer.MAX_VALUE);
    }

    /**
     * Integer division of a size by a divisor.
     */
    public static int divideSize(int size, int divisor) {
        return size/divisor;
    }

    /**
     * Integer division truncates toward zero and throws ArithmeticException when the divisor is 0.
     */
    public static int divideCount(int size, int divisor) {
        return size/divisor;
    }

    /**
     * @return true if the hotseat is placed at the side in landscape
     */
    boolean isHotseatOnSide() {
        return isLandscape && hotseatTransposed;
    }

    boolean isLargeScreenLayout() {
        return isHotseatOnSide() || isLargeTablet;
    }

    /**
     * Views that are INVISIBLE still count; only GONE views are skipped.
     */
    private int countVisibleChildren(ViewGroup group) {
        int visibleCount = 0;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (group.getChildAt(i).getVisibility() != View.GONE) {
                visibleCount++;
            }
        }
        return visibleCount;
    }

    /**
     * Update the properties of the launcher container (normally the frame layout)
     */
    public void applyToLauncher(LauncherActivity launcher) {
        // Sets the search bar, workspace, hotseat, page indicator and overview panel in turn from
        // the sizes computed here, so the constructor's calculations must be complete first.
        final boolean isHotseatOnSide = isHotseatOnSide();
        final boolean isRtl = IconUtils.isRtl(launcher.getResources());

        // Update Search Bar Position
        View searchBar = launcher.getSearchBar();
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) searchBar.getLayoutParams();
        // A side hotseat turns the search bar into a left column and stacks its drag targets
        // vertically.
        if (isHotseatOnSide) {
            lp.gravity = Gravity.LEFT;
            lp.width = searchBarSize;
            LinearLayout searchButtons = searchBar
                    .findViewById(R.id.drag_target_bar);
            searchButtons.setOrientation(LinearLayout.VERTICAL);

            FrameLayout.LayoutParams sblp = (FrameLayout.LayoutParams)
                    searchButtons.getLayoutParams();
            sblp.gravity = Gravity.TOP;
            sblp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.gravity = Gravity.TOP;
            lp.height = searchBarSize;
            searchBar.findViewById(R.id.drag_target_bar)
                    .getLayoutParams().width = searchBarMaxWidth;
        }
        searchBar.setLayoutParams(lp);

        // Update Workspace search bar configurations
        PagedView workspace = launcher.findViewById(R.id.workspace);
        lp = (FrameLayout.LayoutParams) workspace.getLayoutParams();
        lp.gravity = Gravity.CENTER;

        // The same padding is reused below for the tablet hotseat so its icons line up with the
        // workspace columns.
        Rect padding = getWorkspacePadding(isRtl);
        workspace.setLayoutParams(lp);
        workspace.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        workspace.setPageSpacing(getPageSpacing(isRtl));

        // Update hotseat configurations
        Hotseat hotseat = launcher.findViewById(R.id.hotseat);
        lp = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        if (isHotseatOnSide) {
            lp.gravity = Gravity.RIGHT;
            lp.width = hotseatPadding;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if(isTablet){
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = hotseatPadding;
                // Tablet hotseat padding is the workspace side padding plus one edge margin, with
                // 2 edge margins at the bottom.
                hotseat.setPadding(edgeMarginPx + padding.left, 0, edgeMarginPx + padding.right,
                        2*edgeMarginPx);
            }else{
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = hotseatPadding;
            }
        }
        hotseat.setupLayout(isTablet, edgeMarginPx);
        hotseat.setLayoutParams(lp);

        // Update page indicator
        View pageIndicator = launcher.findViewById(R.id.page_indicator);
        if (pageIndicator != null) {
            lp = (FrameLayout.LayoutParams) pageIndicator.getLayoutParams();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!isHotseatOnSide) {
                // The indicator sits just above the hotseat band; with a side hotseat it keeps its
                // existing bottom margin.
                lp.bottomMargin = hotseatPadding;
            }
            pageIndicator.setLayoutParams(lp);
        }

        // Update overview panel
        ViewGroup overviewPanel = launcher.getContentLayout().findViewById(
                R.id.overview_buttons);
        if (overviewPanel != null) {
            int overviewIconZoneHeight = getOverviewIconZoneHeight();
            lp = (FrameLayout.LayoutParams) overviewPanel.getLayoutParams();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            final int visibleChildCount = countVisibleChildren(overviewPanel);
            // Width is the visible items plus a spacer between each pair, capped at
            // availableWidth, e.g. 3 items of 100 px with 20 px spacers give 340.
            int visibleChildWidth = visibleChildCount * overviewBarItemWidth
                    + (visibleChildCount - 1) * overviewBarSpacerWidth;
            lp.width = Math.min(availableWidth, visibleChildWidth);
            lp.height = overviewIconZoneHeight;
            overviewPanel.setLayoutParams(lp);

            if (lp.width > (visibleChildCount * overviewBarItemWidth)
                    && visibleChildCount > 1) {
                // Re-apply spacing
                int remainingSpace = lp.width
                        - (visibleChildCount * overviewBarItemWidth);
                // The room beyond the items is split evenly between neighbours, e.g. (340 - 300) /
                // 2 = 20 px.
                int childMargin = remainingSpace / (visibleChildCount - 1);
                View previousVisibleChild = null;
                // Each visible child receives the margin on its trailing side, left in RTL and
                // right otherwise, when another child index follows it, so the last child gets
                // none.
                for (int i = 0; i < overviewPanel.getChildCount(); ++i) {
                    if (previousVisibleChild != null) {
                        ViewGroup.MarginLayoutParams childLp =
                                (ViewGroup.MarginLayoutParams) previousVisibleChild.getLayoutParams();
                        if (isRtl) {
                            childLp.leftMargin = childMargin;
                        } else {
                            childLp.rightMargin = childMargin;
                        }
                        previousVisibleChild.setLayoutParams(childLp);
                        previousVisibleChild = null;
                    }
                    View v = overviewPanel.getChildAt(i);
                    if (v.getVisibility() != View.GONE) {
                        previousVisibleChild = v;
                    }
                }
            }
        }
    }

    /**
     * Landscape takes the longer screen side as the width and portrait the shorter, regardless of
     * how width and height were passed in.
     */
    private int getWidthForOrientation() {
        return isLandscape ? Math.max(screenWidth, screenHeight) : Math.min(screenWidth, screenHeight);
    }

    private int getHeightForOrientation() {
        return isLandscape ? Math.min(screenWidth, screenHeight) : Math.max(screenWidth, screenHeight);
    }

    /**
     * The dock helper pads the cell layout with the values from its last updateDockLayout call.
     */
    public void applyToCellLayout(CellLayout cl) {
        profile.dockLayoutHelper.applyDockPadding(this, cl);
    }
}
