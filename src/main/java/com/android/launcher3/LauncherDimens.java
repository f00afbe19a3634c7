/*
 * Holds named int resource ids for dimension values, each a public static final field that other
 * code reads by name. The fields come in two forms side by side. Those given a literal in their
 * declaration are compile-time constants. Those declared without one are blank finals, which the
 * static block at the end assigns when the class is first initialized. The form matters to
 * callers: a constant's value is copied into each reading class when that class is compiled, while
 * a blank final's value is read from this class at run time.
 */
package com.android.launcher3;

/** Dimension resource ids. */
public final class LauncherDimens {
    /**
     * Declared with a literal, so it is a constant expression. A class that reads it compiles the
     * value 2131361834 into its own bytecode, so changing the number here has no effect on that
     * class until it is recompiled as well.
     */
    public static final int abc_action_bar_content_inset_material = 2131361834;
    /**
     * Fields are sorted by name, not by value. This one holds 2131361833, one less than the field
     * above it, and nothing in the class depends on either ordering.
     */
    public static final int abc_action_bar_default_height_material = 2131361833;
    public static final int abc_action_bar_default_padding_end_material = 2131361836;
    public static final int abc_action_bar_default_padding_start_material = 2131361835;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361837;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361842;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361841;
    public static final int abc_action_bar_progress_bar_size = 2131361800;
    public static final int abc_action_bar_stacked_max_height = 2131361799;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361798;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361839;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361838;
    public static final int abc_action_button_min_height_material = 2131361845;
    public static final int abc_action_button_min_width_material = 2131361844;
    public static final int abc_action_button_min_width_overflow_material = 2131361843;
    public static final int abc_alert_dialog_button_bar_height = 2131361824;
    public static final int abc_button_inset_horizontal_material = 2131361812;
    public static final int abc_button_inset_vertical_material = 2131361811;
    public static final int abc_button_padding_horizontal_material = 2131361814;
    public static final int abc_button_padding_vertical_material = 2131361813;
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361817;
    public static final int abc_control_inset_material = 2131361815;
    public static final int abc_control_padding_material = 2131361816;
    public static final int abc_dialog_list_padding_vertical_material = 2131361825;
    public static final int abc_dialog_min_width_major = 2131361826;
    public static final int abc_dialog_min_width_minor = 2131361827;
    public static final int abc_dialog_padding_material = 2131361822;
    public static final int abc_dialog_padding_top_material = 2131361823;
    public static final int abc_disabled_alpha_material_dark = 2131361863;
    public static final int abc_disabled_alpha_material_light = 2131361862;
    public static final int abc_dropdownitem_icon_width = 2131361806;
    public static final int abc_dropdownitem_text_padding_left = 2131361804;
    public static final int abc_dropdownitem_text_padding_right = 2131361805;
    public static final int abc_edit_text_inset_bottom_material = 2131361820;
    public static final int abc_edit_text_inset_horizontal_material = 2131361818;
    public static final int abc_edit_text_inset_top_material = 2131361819;
    /**
     * Every id is a positive int literal. A value such as 2131361861 fits because an int holds up
     * to 2147483647; even the highest id here, 2131361978, leaves 16121669 of headroom.
     */
    public static final int abc_floating_window_z = 2131361861;
    public static final int abc_list_item_padding_horizontal_material = 2131361840;
    public static final int abc_panel_menu_list_width = 2131361801;
    public static final int abc_search_view_preferred_width = 2131361803;
    public static final int abc_search_view_text_min_width = 2131361802;
    public static final int abc_switch_padding = 2131361821;
    public static final int abc_text_size_body_1_material = 2131361855;
    public static final int abc_text_size_body_2_material = 2131361854;
    public static final int abc_text_size_button_material = 2131361857;
    public static final int abc_text_size_caption_material = 2131361856;
    public static final int abc_text_size_display_1_material = 2131361849;
    public static final int abc_text_size_display_2_material = 2131361848;
    public static final int abc_text_size_display_3_material = 2131361847;
    public static final int abc_text_size_display_4_material = 2131361846;
    public static final int abc_text_size_headline_material = 2131361850;
    public static final int abc_text_size_large_material = 2131361858;
    public static final int abc_text_size_medium_material = 2131361859;
    public static final int abc_text_size_menu_material = 2131361853;
    public static final int abc_text_size_small_material = 2131361860;
    public static final int abc_text_size_subhead_material = 2131361852;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361832;
    public static final int abc_text_size_title_material = 2131361851;
    public static final int abc_text_size_title_material_toolbar = 2131361831;
    public static final int action_bar_switch_padding = 2131361882;
    public static final int activity_horizontal_margin = 2131361865;
    public static final int activity_vertical_margin = 2131361866;
    /**
     * Left without an initializer, this is a blank final, so the compiler requires the static
     * block to assign it exactly once; omitting or repeating that assignment is a compile error.
     * It is not a constant expression, so readers load its value from this class at run time
     * rather than inlining it.
     */
    public static final int all_apps_background_canvas_height;
    public static final int all_apps_background_canvas_width;
    public static final int all_apps_empty_search_bg_top_offset;
    /**
     * Unlike its neighbours above, this field carries a literal, so it stays a compile-time
     * constant. Moving a field from one form to the other changes whether callers inline its
     * value, even though call sites read the same either way.
     */
    public static final int all_apps_empty_search_message_top_offset = 2131361944;
    public static final int all_apps_grid_section_text_size;
    public static final int all_apps_grid_section_y_offset;
    public static final int all_apps_grid_view_start_margin;
    public static final int all_apps_icon_top_bottom_padding;
    public static final int all_apps_icon_width_gap;
    public static final int all_apps_list_top_bottom_padding;
    public static final int all_apps_prediction_icon_bottom_padding;
    public static final int all_apps_prediction_icon_top_padding = 2131361941;
    public static final int all_apps_search_bar_height = 2131361900;
    public static final int all_apps_search_bar_prediction_bar_padding = 2131361938;
    public static final int app_icon_size = 2131361905;
    /**
     * A blank final cannot serve as a switch case label, so case blur_size_click_shadow fails to
     * compile. By contrast, case app_icon_size on the line above is accepted, because that field
     * is initialized with a literal.
     */
    public static final int blur_size_click_shadow;
    public static final int blur_size_medium_outline;
    public static final int blur_size_thin_outline;
    public static final int click_shadow_high_shift;
    public static final int cling_migration_bg_shift = 2131361922;
    public static final int cling_migration_bg_size = 2131361921;
    public static final int cling_migration_content_margin = 2131361923;
    public static final int cling_migration_content_width = 2131361924;
    public static final int cling_migration_logo_height = 2131361919;
    public static final int cling_migration_logo_width = 2131361920;
    public static final int container_bounds_inset;
    /**
     * A constant, while container_bounds_inset just above is a blank final. The two look identical
     * where they are used, but only this one is copied into callers at compile time.
     */
    public static final int container_bounds_minus_quantum_panel_padding_inset = 2131361899;
    public static final int container_fastscroll_popup_size;
    public static final int container_fastscroll_popup_text_size;
    public static final int container_fastscroll_thumb_height;
    public static final int container_fastscroll_thumb_max_width;
    public static final int container_fastscroll_thumb_min_width;
    public static final int container_fastscroll_thumb_touch_inset;
    public static final int content_margin = 2131361902;
    public static final int content_margin_large = 2131361904;
    public static final int content_margin_small = 2131361903;
    public static final int dashboard_category_elevation = 2131361875;
    public static final int dashboard_category_padding_end = 2131361874;
    public static final int dashboard_category_padding_start = 2131361873;
    public static final int dashboard_category_title_height = 2131361876;
    public static final int dashboard_category_title_margin_start = 2131361877;
    public static final int dashboard_cell_gap_x = 2131361867;
    public static final int dashboard_cell_gap_y = 2131361868;
    public static final int dashboard_padding_bottom = 2131361872;
    public static final int dashboard_padding_end = 2131361870;
    public static final int dashboard_padding_start = 2131361869;
    public static final int dashboard_padding_top = 2131361871;
    public static final int dashboard_tile_image_margin_end = 2131361881;
    public static final int dashboard_tile_image_margin_start = 2131361880;
    public static final int dashboard_tile_image_size = 2131361879;
    public static final int dashboard_tile_minimum_height = 2131361878;
    public static final int default_button_margin = 2131361897;
    /**
     * Reading this blank final from another class triggers initialization of LauncherDimens, which
     * runs the whole static block once before the value is returned. Reading a constant such as
     * default_button_margin on the line above does not trigger initialization, since its value is
     * already inlined in the caller.
     */
    public static final int default_widget_padding;
    public static final int dialog_fixed_height_major = 2131361809;
    public static final int dialog_fixed_height_minor = 2131361810;
    public static final int dialog_fixed_width_major = 2131361807;
    public static final int dialog_fixed_width_minor = 2131361808;
    public static final int dialog_margin;
    public static final int disabled_alpha_material_dark = 2131361793;
    public static final int disabled_alpha_material_light = 2131361792;
    public static final int dock_margin_large;
    public static final int dock_margin_medium;
    public static final int dock_margin_small;
    public static final int dock_swipe_offset;
    public static final int dragViewScale;
    public static final int drag_elevation;
    public static final int drawer_margin_large;
    public static final int drawer_margin_medium;
    public static final int drawer_margin_small;
    public static final int drop_target_drag_padding;
    /**
     * A constant among blank finals. Code reading drop_target_text_size never triggers class
     * initialization, while reading drop_target_drag_padding on the line above does.
     */
    public static final int drop_target_text_size = 2131361962;
    public static final int dynamic_grid_edge_margin;
    public static final int dynamic_grid_icon_drawable_padding;
    public static final int dynamic_grid_overview_bar_item_width;
    public static final int dynamic_grid_overview_bar_spacer_width;
    public static final int dynamic_grid_overview_max_icon_zone_height;
    public static final int dynamic_grid_overview_min_icon_zone_height;
    public static final int dynamic_grid_page_indicator_height;
    public static final int dynamic_grid_search_bar_height;
    public static final int dynamic_grid_search_bar_max_width;
    public static final int dynamic_grid_workspace_page_spacing;
    public static final int folder_preview_padding;
    public static final int highlight_alpha_material_colored = 2131361796;
    public static final int highlight_alpha_material_dark = 2131361795;
    public static final int highlight_alpha_material_light = 2131361794;
    /**
     * Every field is final, so assigning one anywhere other than its declaration or the static
     * block is a compile error. The ids therefore cannot change while the program runs.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361864;
    public static final int notification_large_icon_height = 2131361829;
    public static final int notification_large_icon_width = 2131361828;
    public static final int notification_subtext_size = 2131361830;
    public static final int pending_widget_elevation;
    public static final int pending_widget_min_padding;
    public static final int profile_badge_margin;
    public static final int profile_badge_minimum_top;
    public static final int profile_badge_size;
    public static final int quantum_panel_outer_padding = 2131361898;
    public static final int resize_frame_background_padding;
    public static final int scroll_zone;
    public static final int settings_horizontal_padding = 2131361896;
    public static final int shortcut_preview_padding_left;
    public static final int shortcut_preview_padding_right;
    public static final int shortcut_preview_padding_top;
    public static final int toolbar_button_horizontal_padding = 2131361927;
    public static final int toolbar_button_vertical_padding = 2131361926;
    /**
     * The three wallpaper fields are blank finals. The static block gives them 2131361978,
     * 2131361977 and 2131361976 in name order, so the numbers fall as the names rise.
     */
    public static final int wallpaperItemIconSize;
    public static final int wallpaperThumbnailHeight;
    public static final int wallpaperThumbnailWidth;
    public static final int widget_container_inset = 2131361948;
    public static final int widget_handle_margin;
    public static final int widget_preview_horizontal_padding = 2131361951;
    public static final int widget_preview_label_horizontal_padding = 2131361950;
    public static final int widget_preview_label_vertical_padding = 2131361949;
    public static final int widget_row_divider = 2131361957;
    public static final int widget_row_padding = 2131361956;
    public static final int widget_section_height = 2131361952;
    public static final int widget_section_horizontal_padding = 2131361955;
    public static final int widget_section_icon_size = 2131361953;
    public static final int widget_section_vertical_padding = 2131361954;
    public static final int workspace_horizontal_margin_large;
    public static final int workspace_horizontal_margin_medium;
    public static final int workspace_horizontal_margin_small;
    /**
     * The only constant in the workspace group; the six margin fields around it get their values
     * in the static block.
     */
    public static final int workspace_max_gap = 2131361925;
    public static final int workspace_vertical_margin_large;
    public static final int workspace_vertical_margin_medium;
    public static final int workspace_vertical_margin_small;

    static {
        // Runs once, in textual order, during class initialization. No assignment reads another
        // field, so reordering these lines changes no resulting value.
        all_apps_background_canvas_height = 2131361947;
        all_apps_background_canvas_width = 2131361946;
        all_apps_empty_search_bg_top_offset = 2131361945;
        all_apps_grid_section_text_size = 2131361937;
        all_apps_grid_section_y_offset = 2131361936;
        all_apps_grid_view_start_margin = 2131361935;
        all_apps_icon_top_bottom_padding = 2131361939;
        all_apps_icon_width_gap = 2131361940;
        all_apps_list_top_bottom_padding = 2131361943;
        all_apps_prediction_icon_bottom_padding = 2131361942;
        blur_size_click_shadow = 2131361972;
        blur_size_medium_outline = 2131361971;
        blur_size_thin_outline = 2131361970;
        click_shadow_high_shift = 2131361973;
        container_bounds_inset = 2131361928;
        container_fastscroll_popup_size = 2131361933;
        container_fastscroll_popup_text_size = 2131361934;
        container_fastscroll_thumb_height = 2131361931;
        container_fastscroll_thumb_max_width = 2131361930;
        container_fastscroll_thumb_min_width = 2131361929;
        container_fastscroll_thumb_touch_inset = 2131361932;
        // Assignments follow the same name order as the declarations, and the values are not
        // consecutive in that order: 2131361916 here follows 2131361932 on the line before.
        default_widget_padding = 2131361916;
        dialog_margin = 2131361901;
        dock_margin_large = 2131361894;
        dock_margin_medium = 2131361893;
        dock_margin_small = 2131361892;
        dock_swipe_offset = 2131361895;
        dragViewScale = 2131361964;
        drag_elevation = 2131361965;
        drawer_margin_large = 2131361891;
        drawer_margin_medium = 2131361890;
        drawer_margin_small = 2131361889;
        drop_target_drag_padding = 2131361961;
        dynamic_grid_edge_margin = 2131361906;
        dynamic_grid_icon_drawable_padding = 2131361910;
        dynamic_grid_overview_bar_item_width = 2131361914;
        dynamic_grid_overview_bar_spacer_width = 2131361915;
        dynamic_grid_overview_max_icon_zone_height = 2131361913;
        dynamic_grid_overview_min_icon_zone_height = 2131361912;
        dynamic_grid_page_indicator_height = 2131361909;
        dynamic_grid_search_bar_height = 2131361908;
        dynamic_grid_search_bar_max_width = 2131361907;
        dynamic_grid_workspace_page_spacing = 2131361911;
        folder_preview_padding = 2131361966;
        pending_widget_elevation = 2131361975;
        pending_widget_min_padding = 2131361974;
        profile_badge_margin = 2131361968;
        profile_badge_minimum_top = 2131361969;
        profile_badge_size = 2131361967;
        resize_frame_background_padding = 2131361918;
        // Because scroll_zone is read from this class at run time, recompiling only this class is
        // enough for readers to see a new value. The same edit to a literal-initialized field
        // would not reach classes compiled earlier.
        scroll_zone = 2131361963;
        shortcut_preview_padding_left = 2131361958;
        shortcut_preview_padding_right = 2131361959;
        shortcut_preview_padding_top = 2131361960;
        wallpaperItemIconSize = 2131361978;
        wallpaperThumbnailHeight = 2131361977;
        wallpaperThumbnailWidth = 2131361976;
        widget_handle_margin = 2131361917;
        workspace_horizontal_margin_large = 2131361885;
        workspace_horizontal_margin_medium = 2131361884;
        workspace_horizontal_margin_small = 2131361883;
        workspace_vertical_margin_large = 2131361888;
        workspace_vertical_margin_medium = 2131361887;
        // Last assignment. Each blank final declared above has exactly one line in this block,
        // which the compiler enforces through definite assignment, so a new field declared without
        // a literal needs a matching line here.
        workspace_vertical_margin_small = 2131361886;
    }
}
