package com.android.launcher3;

import android.content.Context;

import com.android.launcher3.settings.SettingsState;

/**
 * The grid and icon sizes (in dp) of this device, from the settings and resources.
 */
public class DeviceProfileInfo {
    /**
     * Defaults only; the constructor replaces rows, columns and the dock count from the settings.
     */
    public int numRows = 5;
    public int numColumns = 4;
    public int numHotseatIcons = 5;
    public float iconSize;
    public float iconTextSize = 13;
    public float hotseatIconSize;
    public int slideDistance;
    public final DockLayoutHelper dockLayoutHelper = new DockLayoutHelper();

    public DeviceProfileInfo(Context context) {
        dockLayoutHelper.context = context;
        // initDeviceSize runs before the settings are read, so it sees the default 5 rows and 4
        // columns.
        dockLayoutHelper.initDeviceSize(this);
        numRows = SettingsState.getInstance().workspaceRows;
        numColumns = SettingsState.getInstance().workspaceColumns;
        // The resource's icon size is the base that the icon size setting scales.
        iconSize = context.getResources().getInteger(DimenResources.icon_size_value);
        // The dock keeps the unscaled resource size, since iconSize is replaced on the next line.
        hotseatIconSize = iconSize;
        // computeIconSize runs while iconSize still holds the resource value.
        iconSize = dockLayoutHelper.computeIconSize(this);
        // 75 dp in pixels, truncated; e.g. density 2.0 gives 150.
        slideDistance = (int) (75 * context.getResources().getDisplayMetrics().density);
        numHotseatIcons = SettingsState.getInstance().dockIconCount;
    }
}
