/*
 * Gathers integer identifiers for colour entries as compile-time constants in a final class with
 * no methods or state. Each field is initialized with a literal, so javac inlines the value into
 * every class that reads it, and edits here take effect only after callers are recompiled.
 */
package com.android.launcher3;

/**
 * The 100 constants are all distinct and cover one unbroken run of consecutive integers; fields
 * are declared in name order while values follow another order, so a line's position says nothing
 * about its value.
 */
public final class ColorResourceIds {
    /**
     * The abc_ fields do not share one block: abc_search_url_text_normal, _selected, _pressed and
     * abc_input_method_navigation_guard hold the four lowest values in the class, while the other
     * abc_ fields sit near the top, just below switch_thumb_material_dark and _light.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131296344;
    public static final int abc_background_cache_hint_selector_material_light = 2131296345;
    public static final int abc_color_highlight_material = 2131296346;
    public static final int abc_input_method_navigation_guard = 2131296259;
    public static final int abc_primary_text_disable_only_material_dark = 2131296347;
    public static final int abc_primary_text_disable_only_material_light = 2131296348;
    public static final int abc_primary_text_material_dark = 2131296349;
    public static final int abc_primary_text_material_light = 2131296350;
    /**
     * abc_search_url_text and its _normal, _pressed and _selected variants are separate ids far
     * apart in value, so each has to be named directly rather than derived from the base id.
     */
    public static final int abc_search_url_text = 2131296351;
    public static final int abc_search_url_text_normal = 2131296256;
    public static final int abc_search_url_text_pressed = 2131296258;
    public static final int abc_search_url_text_selected = 2131296257;
    public static final int abc_secondary_text_material_dark = 2131296352;
    public static final int abc_secondary_text_material_light = 2131296353;
    /**
     * Dark and light pairs keep no common order: here the dark id is the higher of the two,
     * whereas for background_material the dark id is the lower, so code cannot step from one
     * theme's id to the other by adding or subtracting one.
     */
    public static final int accent_material_dark = 2131296273;
    public static final int accent_material_light = 2131296272;
    public static final int all_apps_grid_section_text_color = 2131296337;
    public static final int all_apps_search_market_button_focused_bg_color = 2131296338;
    public static final int background_floating_material_dark = 2131296264;
    public static final int background_floating_material_light = 2131296265;
    public static final int background_material_dark = 2131296262;
    public static final int background_material_light = 2131296263;
    public static final int bright_foreground_disabled_material_dark = 2131296282;
    public static final int bright_foreground_disabled_material_light = 2131296283;
    public static final int bright_foreground_inverse_material_dark = 2131296284;
    public static final int bright_foreground_inverse_material_light = 2131296285;
    public static final int bright_foreground_material_dark = 2131296280;
    public static final int bright_foreground_material_light = 2131296281;
    public static final int button_material_dark = 2131296274;
    public static final int button_material_light = 2131296275;
    public static final int cling_scrim_background = 2131296328;
    public static final int color_heigh_light = 2131296314;
    public static final int container_fastscroll_thumb_active_color = 2131296336;
    public static final int container_fastscroll_thumb_inactive_color = 2131296335;
    public static final int dashboard_background_color = 2131296316;
    public static final int delete_target_hover_tint = 2131296325;
    public static final int dim_foreground_disabled_material_dark = 2131296288;
    public static final int dim_foreground_disabled_material_light = 2131296289;
    public static final int dim_foreground_material_dark = 2131296286;
    public static final int dim_foreground_material_light = 2131296287;
    public static final int edit_target_hover_tint = 2131296321;
    public static final int focused_background = 2131296329;
    public static final int folder_edge_effect_color = 2131296331;
    public static final int foreground_material_dark = 2131296260;
    public static final int foreground_material_light = 2131296261;
    public static final int highlighted_text_material_dark = 2131296292;
    public static final int highlighted_text_material_light = 2131296293;
    public static final int hint_foreground_material_dark = 2131296290;
    public static final int hint_foreground_material_light = 2131296291;
    public static final int info_target_hover_tint = 2131296327;
    public static final int launcher_accent_color = 2131296343;
    public static final int material_blue_grey_800 = 2131296311;
    public static final int material_blue_grey_900 = 2131296312;
    public static final int material_blue_grey_950 = 2131296313;
    public static final int material_deep_teal_200 = 2131296309;
    public static final int material_deep_teal_500 = 2131296310;
    /**
     * Among the material_grey fields a larger shade number always has a smaller value, one apart
     * per step: grey_50 holds the largest of the seven and grey_900 the smallest, while name order
     * puts 50 between 300 and 600.
     */
    public static final int material_grey_100 = 2131296307;
    public static final int material_grey_300 = 2131296306;
    public static final int material_grey_50 = 2131296308;
    public static final int material_grey_600 = 2131296305;
    public static final int material_grey_800 = 2131296304;
    public static final int material_grey_850 = 2131296303;
    public static final int material_grey_900 = 2131296302;
    public static final int outline_color = 2131296334;
    public static final int pref_badge_bg_color_default = 2131296322;
    public static final int pref_badge_ring_color_default = 2131296324;
    public static final int pref_badge_text_color_default = 2131296323;
    public static final int primary_dark_material_dark = 2131296268;
    public static final int primary_dark_material_light = 2131296269;
    public static final int primary_material_dark = 2131296266;
    public static final int primary_material_light = 2131296267;
    /**
     * In each of the four text-colour pairs from here down, the light id is exactly two below the
     * dark id, so the eight ids interleave instead of forming adjacent pairs.
     */
    public static final int primary_text_default_material_dark = 2131296296;
    public static final int primary_text_default_material_light = 2131296294;
    public static final int primary_text_disabled_material_dark = 2131296300;
    public static final int primary_text_disabled_material_light = 2131296298;
    public static final int quantum_panel_bg_color = 2131296332;
    public static final int quantum_panel_bg_color_dark = 2131296333;
    public static final int quantum_panel_text_color = 2131296320;
    public static final int ripple_material_dark = 2131296270;
    public static final int ripple_material_light = 2131296271;
    public static final int secondary_text_default_material_dark = 2131296297;
    public static final int secondary_text_default_material_light = 2131296295;
    public static final int secondary_text_disabled_material_dark = 2131296301;
    public static final int secondary_text_disabled_material_light = 2131296299;
    public static final int switch_thumb_disabled_material_dark = 2131296278;
    public static final int switch_thumb_disabled_material_light = 2131296279;
    /**
     * switch_thumb_material_dark and _light hold the two highest values in the class and bear no
     * fixed relation to the switch_thumb_normal and switch_thumb_disabled ids, so each thumb id
     * has to be named directly.
     */
    public static final int switch_thumb_material_dark = 2131296354;
    public static final int switch_thumb_material_light = 2131296355;
    public static final int switch_thumb_normal_material_dark = 2131296276;
    public static final int switch_thumb_normal_material_light = 2131296277;
    public static final int theme_accent = 2131296315;
    public static final int theme_primary = 2131296317;
    public static final int theme_primary_dark = 2131296318;
    public static final int uninstall_target_hover_tint = 2131296326;
    public static final int wallpaper_picker_translucent_gray = 2131296342;
    public static final int widgets_cell_color = 2131296341;
    public static final int widgets_view_item_text_color = 2131296340;
    public static final int widgets_view_section_text_color = 2131296339;
    public static final int workspace_edge_effect_color = 2131296330;
    public static final int workspace_icon_text_color = 2131296319;
}
