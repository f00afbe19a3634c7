/*
 * Sizes the dock (hotseat) from the shared SettingsState singleton, the profile and resources, and
 * writes the results into a GridMetrics instance. initDeviceSize and computeIconSize seed settings
 * whose value is still -1 on first use and persist them through the settings' preferences.
 * updateDockLayout fills the grid's dock icon sizes and hotseatPadding and keeps its own padding
 * fields, which applyDockPadding later reads, so applyDockPadding reflects only the most recent
 * updateDockLayout call. The context field must be set before computeIconSize takes its resource
 * path and before GridMetrics reads it for workspace padding.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;

import com.android.launcher3.settings.SettingsState;

public class DockLayoutHelper {
    /**
     * Padding chosen by the last updateDockLayout call; after a side-hotseat swap this field holds
     * the size picked by the vertical margin setting.
     */
    int dockPaddingHorizontal;
    int dockPaddingVertical;

    /**
     * Read here and by GridMetrics.getWorkspacePadding for resources; it must be assigned before
     * either runs.
     */
    Context context;

    float iconSizeBase;
    float hotseatIconSize;

    /**
     * Runs only while workspaceRows still holds -1; it copies rows and columns from the profile
     * and persists them with a summary such as "5 x 4". Columns are not checked on their own, so
     * they are overwritten together with rows.
     */
    void initDeviceSize(DeviceProfileInfo profile) {
        if (SettingsState.getInstance().workspaceRows == -1) {
            SettingsState.getInstance().workspaceRows = profile.numRows;
            SettingsState.getInstance().preferences.setWorkspaceRows(SettingsState.getInstance().workspaceRows);
            SettingsState.getInstance().workspaceColumns = profile.numColumns;
            SettingsState.getInstance().preferences.setWorkspaceColumns(SettingsState.getInstance().workspaceColumns);
            SettingsState.getInstance().preferences.setGridSizeSummary("" + SettingsState.getInstance().workspaceRows +
                    " x " + SettingsState.getInstance().workspaceColumns);
        }
    }

    /**
     * Returns the base icon size scaled by iconSizePercent in float arithmetic, e.g. 48 * 90 / 100
     * = 43.2, and stores the base in iconSizeBase as a side effect.
     */
    float computeIconSize(DeviceProfileInfo profile) {
        if(AppConfig.getInstance().useProfileIconSize){
            iconSizeBase = profile.iconSize;
            if(SettingsState.getInstance().dockIconScalePercent == -1){
                hotseatIconSize = profile.hotseatIconSize;
                // Seeds the dock scale as the hotseat-to-icon ratio, truncated by the int cast:
                // hotseat 56 and icon 48 give 5600 / 48 = 116.
                SettingsState.getInstance().dockIconScalePercent = (int) (hotseatIconSize * 100 / iconSizeBase);
                SettingsState.getInstance().preferences.setDockIconScale(SettingsState.getInstance().dockIconScalePercent);
            }
        }else{
            // Without profile sizes, both the base size and the default dock scale come from
            // resource values.
            iconSizeBase = context.getResources().getInteger(DimenResources.icon_size_value);
            if(SettingsState.getInstance().dockIconScalePercent == -1){
                SettingsState.getInstance().dockIconScalePercent = Integer.parseInt(context.
                        getResources().getString(StringResources.dock_icon_scale_value));
                SettingsState.getInstance().preferences.setDockIconScale(SettingsState.getInstance().dockIconScalePercent);
            }
        }
        return iconSizeBase * SettingsState.getInstance().iconSizePercent / 100;
    }

    /**
     * Must be called from GridMetrics.updateSizes after iconWidth, iconTextSizePx and cellTextGap
     * are set. It may change p's text size.
     */
    void updateDockLayout(GridMetrics grid, Resources res, Paint p) {

        if(SettingsState.getInstance().dockEnabled){
            // Integer arithmetic truncates, e.g. width 120 at 116 percent gives 13920 / 100 = 139.
            grid.dockIconWidth = grid.iconWidth * SettingsState.getInstance().dockIconScalePercent / 100;
            grid.dockIconSize = grid.dockIconWidth;
            if (SettingsState.getInstance().dockLabelsVisible){
                // Changes the caller's Paint, so the caller must set its own text size again
                // before measuring anything else with it.
                p.setTextSize(grid.iconTextSizePx * SettingsState.getInstance().dockLabelSize / 100);
                Paint.FontMetrics fm = p.getFontMetrics();
                // With labels, the dock cell grows by the text gap plus the rounded-up label line
                // height taken from the font metrics.
                grid.dockIconSize += grid.cellTextGap + (int) Math.ceil(
                        fm.bottom - fm.top);
            }

            // Reset first so a margin setting that matches none of the three names leaves the
            // padding at 0.
            dockPaddingHorizontal = 0;
            dockPaddingVertical = 0;

            if(SettingsState.getInstance().customDockMargins){
                if ("SMALL".equals(SettingsState.getInstance().dockHorizontalMarginSize)) {
                    dockPaddingHorizontal = res
                            .getDimensionPixelSize(LauncherDimens.dock_margin_small);
                } else if ("MEDIUM".equals(SettingsState.getInstance().dockHorizontalMarginSize)) {
                    dockPaddingHorizontal = res
                            .getDimensionPixelSize(LauncherDimens.dock_margin_medium);
                } else if ("LARGE".equals(SettingsState.getInstance().dockHorizontalMarginSize)) {
                    dockPaddingHorizontal = res
                            .getDimensionPixelSize(LauncherDimens.dock_margin_large);
                }

                if ("SMALL".equals(SettingsState.getInstance().dockVerticalMarginSize)) {
                    dockPaddingVertical = res
                            .getDimensionPixelSize(LauncherDimens.dock_margin_small);
                } else if ("MEDIUM".equals(SettingsState.getInstance().dockVerticalMarginSize)) {
                    dockPaddingVertical = res
                            .getDimensionPixelSize(LauncherDimens.dock_margin_medium);
                } else if ("LARGE".equals(SettingsState.getInstance().dockVerticalMarginSize)) {
                    dockPaddingVertical = res
                            .getDimensionPixelSize(LauncherDimens.dock_margin_large);
                }

                // With the hotseat on the side the band runs vertically, so the two paddings trade
                // places and the band's thickness is the icon width plus padding on both sides.
                if (grid.isHotseatOnSide()){
                    int tmp = dockPaddingHorizontal;
                    dockPaddingHorizontal = dockPaddingVertical;
                    dockPaddingVertical = tmp;
                    grid.hotseatPadding = grid.dockIconWidth + 2* dockPaddingHorizontal;
                } else if(grid.edgeMarginPx*4 > 2 * dockPaddingVertical){
                    grid.hotseatPadding = grid.dockIconSize + grid.edgeMarginPx*4;
                } else{
                    grid.hotseatPadding = grid.dockIconSize + 2 * dockPaddingVertical;
                }

            }else{
                // Without custom margins the band is the dock cell plus 4 edge margins, and a side
                // hotseat gets 4 more, 8 edge margins in all.
                grid.hotseatPadding = grid.dockIconSize
                        + grid.edgeMarginPx * 4;
                if(grid.isHotseatOnSide()) grid.hotseatPadding += 4*grid.edgeMarginPx;
            }

        } else{
            // A disabled dock takes no room, which removes the hotseat band from the workspace
            // padding and bar bounds.
            grid.hotseatPadding = 0;
        }
    }

    /**
     * The padding values are those from the last updateDockLayout call. Custom margins use the
     * horizontal padding on the left and right and the vertical padding on top and bottom.
     */
    public void applyDockPadding(GridMetrics grid, CellLayout cl) {
        // The chosen padding must match the margins that updateDockLayout used for hotseatPadding,
        // since both read the same setting.
        if (SettingsState.getInstance().customDockMargins) {
            cl.setPadding(dockPaddingHorizontal, dockPaddingVertical,
                    dockPaddingHorizontal, dockPaddingVertical);
        } else{
            // The default keeps only 2 edge margins at the sides and none at the top or bottom.
            cl.setPadding(2*grid.edgeMarginPx, 0,
                    2*grid.edgeMarginPx, 0);
        }
    }
}
