/*
 * Names int values for abc_, config_ and a few other entries as public static final fields, read
 * directly by other code, with no methods or instance state. Fields given a value where they are
 * declared are compile-time constants that javac copies into callers. The rest are blank finals
 * filled in by the static block, so reading one first initializes this class, and none of them can
 * be used as a switch case label.
 */
package com.android.launcher3;

public final class DimenResources {
    /**
     * The 33 values run without a gap from 2131427328 to 2131427360 and no two fields share one,
     * but declaration order does not follow them: abc_config_activityShortDur holds the lowest,
     * 2131427328, and config_dropAnimMaxDist the highest.
     */
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427328;
    public static final int abc_max_action_buttons = 2131427332;
    public static final int cancel_button_image_alpha = 2131427331;
    /**
     * Blank final: javac requires exactly one assignment to it in the static block below, and
     * rejects the class if that assignment is dropped or repeated.
     */
    public static final int config_folderExpandDuration;
    public static final int config_materialFolderExpandDuration;
    public static final int config_materialFolderExpandStagger;
    public static final int config_maxNumberOfPageIndicatorsToShow = 2131427341;
    public static final int config_workspaceDefaultScreen = 2131427352;
    public static final int status_bar_notification_info_maxnum = 2131427330;
    public static final int icon_size_value;
    public static final int config_appsCustomizeZoomInTime;
    public static final int config_appsCustomizeZoomOutTime;
    public static final int config_appsCustomizeZoomScaleFactor;
    public static final int config_appsCustomizeFadeInTime;
    public static final int config_appsCustomizeFadeOutTime;
    public static final int config_dynamic_grid_overview_icon_zone_percentage;
    public static final int config_workspaceAppsCustomizeAnimationStagger;
    public static final int config_flingToDeleteMinVelocity;
    public static final int config_workspaceScrimAlpha;
    public static final int config_allAppsTransitionTime;
    public static final int config_overviewTransitionTime;
    public static final int config_workspaceOverviewShrinkPercentage;
    public static final int config_workspaceSpringLoadShrinkPercentage;
    public static final int config_overlayRevealTime;
    public static final int config_overlayTransitionTime;
    public static final int config_overlayItemsAlphaStagger;
    public static final int config_allAppsButtonPaddingPercent;
    public static final int config_dragOutlineFadeTime;
    public static final int config_dragOutlineMaxAlpha;
    public static final int config_dropAnimMinDuration;
    public static final int config_dropAnimMaxDuration;
    public static final int config_dropAnimMaxDist;

    static {
        // The order of these assignments is free, since each right side is a literal and none
        // reads another field; config_workspaceAppsCustomizeAnimationStagger, set further down to
        // 2131427333, sits between abc_max_action_buttons at 2131427332 and icon_size_value at
        // 2131427334.
        icon_size_value = 2131427334;
        config_appsCustomizeZoomScaleFactor = 2131427337;
        config_appsCustomizeZoomInTime = 2131427335;
        config_appsCustomizeZoomOutTime = 2131427336;
        config_appsCustomizeFadeInTime = 2131427338;
        config_appsCustomizeFadeOutTime = 2131427339;
        config_dynamic_grid_overview_icon_zone_percentage = 2131427340;
        config_workspaceAppsCustomizeAnimationStagger = 2131427333;
        config_workspaceScrimAlpha = 2131427343;
        config_flingToDeleteMinVelocity = 2131427342;
        config_folderExpandDuration = 2131427357;
        config_materialFolderExpandDuration = 2131427358;
        config_materialFolderExpandStagger = 2131427359;
        config_allAppsTransitionTime = 2131427344;
        config_overviewTransitionTime = 2131427345;
        config_workspaceSpringLoadShrinkPercentage = 2131427346;
        config_workspaceOverviewShrinkPercentage = 2131427347;
        config_overlayRevealTime = 2131427348;
        config_overlayTransitionTime = 2131427349;
        config_overlayItemsAlphaStagger = 2131427350;
        config_allAppsButtonPaddingPercent = 2131427351;
        config_dragOutlineFadeTime = 2131427353;
        config_dragOutlineMaxAlpha = 2131427354;
        config_dropAnimMinDuration = 2131427355;
        config_dropAnimMaxDuration = 2131427356;
        // Assigned last and holds the top value, 2131427360, one above
        // config_materialFolderExpandStagger.
        config_dropAnimMaxDist = 2131427360;
    }
}
