/*
 * Gathers integer identifiers as compile-time constants in a final class that has no state and no
 * methods. Each field is initialized with a literal, so javac copies its value into every class
 * that reads it, and a changed value here only reaches callers once they are recompiled.
 */
package com.android.launcher3;

/**
 * Declared final so it cannot be extended; Java still gives it an implicit public no-argument
 * constructor, though an instance offers nothing beyond the static fields.
 */
public final class BoolRes {
    /**
     * The 42 values are all distinct and fill one unbroken run of consecutive integers, from this
     * field up to center_crop; fields follow name order, not value order, so neighbouring lines
     * need not hold neighbouring values.
     */
    public static final int abc_action_bar_embed_tabs = 2131230720;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131230722;
    /**
     * Read top to bottom, the four abc_config fields hold the second-highest, second-lowest,
     * highest and lowest of their values, so no id here can be reached from another by a fixed
     * offset.
     */
    public static final int abc_config_actionMenuItemAllCaps = 2131230725;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230724;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131230726;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230723;
    public static final int allow_rotation = 2131230757;
    public static final int center_crop = 2131230761;
    public static final int config_largeHeap = 2131230754;
    public static final int config_workspaceFadeAdjacentScreens = 2131230728;
    public static final int debug_memory_enabled = 2131230760;
    public static final int enable_backup = 2131230758;
    public static final int hotseat_transpose_layout_with_orientation = 2131230759;
    public static final int is_large_tablet = 2131230756;
    public static final int is_tablet = 2131230755;
    public static final int pref_desktop_elastic_scroll_default = 2131230731;
    public static final int pref_desktop_icon_label_default = 2131230742;
    public static final int pref_desktop_infinite_scroll_default = 2131230730;
    public static final int pref_desktop_label_in_single_line_default = 2131230744;
    public static final int pref_desktop_label_shadow_default = 2131230743;
    public static final int pref_dock_icon_label_default = 2131230748;
    public static final int pref_dock_label_in_single_line_default = 2131230750;
    public static final int pref_dock_label_shadow_default = 2131230749;
    public static final int pref_drawer_icon_label_default = 2131230745;
    public static final int pref_drawer_label_in_single_line_default = 2131230747;
    public static final int pref_drawer_label_shadow_default = 2131230746;
    public static final int pref_enable_rotation_default = 2131230741;
    public static final int pref_folder_icon_label_default = 2131230751;
    public static final int pref_folder_label_in_single_line_default = 2131230753;
    public static final int pref_folder_label_shadow_default = 2131230752;
    public static final int pref_notification_bar_default = 2131230734;
    public static final int pref_show_crosshairs_default = 2131230733;
    public static final int pref_show_dock_bg_default = 2131230739;
    public static final int pref_show_drawer_background_default = 2131230735;
    public static final int pref_show_drawer_scrollbar_default = 2131230736;
    public static final int pref_show_drawer_search_bar_default = 2131230737;
    public static final int pref_show_favorite_apps_default = 2131230738;
    public static final int pref_show_search_bar_default = 2131230729;
    public static final int pref_use_colorful_iconback_default = 2131230740;
    public static final int pref_wallpaper_scrolling_default = 2131230732;
    public static final int set_settings_colorfilter = 2131230727;
}
