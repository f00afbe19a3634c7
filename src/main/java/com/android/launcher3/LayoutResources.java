/*
 * Names int values between 2130968576 and 2130968676 as public static final fields, with no
 * methods or instance state. Fields given a value where they are declared are compile-time
 * constants that javac copies into callers, so a change reaches a caller only once that caller is
 * recompiled. The others are blank finals that get their value in the static block, so the first
 * read of one initializes this class, and none of them can be a switch case label.
 */
package com.android.launcher3;

public final class LayoutResources {
    /**
     * The abc_ fields hold 2130968576 through 2130968599, one apart and in the same order as they
     * are declared.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    /**
     * The notification_ fields hold 2130968636 through 2130968643 in declaration order, right
     * after longpress_cling_welcome_content at 2130968635.
     */
    public static final int notification_media_action = 2130968636;
    public static final int notification_media_cancel_action = 2130968637;
    public static final int notification_template_big_media = 2130968638;
    public static final int notification_template_big_media_narrow = 2130968639;
    public static final int notification_template_lines = 2130968640;
    public static final int notification_template_media = 2130968641;
    public static final int notification_template_part_chronometer = 2130968642;
    public static final int notification_template_part_time = 2130968643;
    /**
     * Declared with the abc_ group but valued 2130968663, between shuffle_activity at 2130968662
     * and theme_icons at 2130968664.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968663;

    /**
     * First of the blank finals; each must be assigned exactly once in the static block below, or
     * javac rejects the class. action_item gets 2130968600, one above abc_select_dialog_material.
     */
    public static final int action_item;
    public static final int actionbar_set_wallpaper;
    public static final int add_list_item;
    /**
     * all_apps, all_apps_button and all_apps_container are constants 2130968603 to 2130968605,
     * while the fields around them are blank finals, so check a name's kind before using it in a
     * switch. ResourceIds declares its own all_apps as 2131492910, so the class qualifier decides
     * which number is read.
     */
    public static final int all_apps = 2130968603;
    public static final int all_apps_button = 2130968604;
    public static final int all_apps_container = 2130968605;
    public static final int all_apps_empty_search;
    public static final int all_apps_icon;
    public static final int all_apps_prediction_bar_icon;
    public static final int all_apps_search_bar;
    public static final int all_apps_search_market;
    public static final int all_apps_search_market_divider;
    public static final int app_icon;
    public static final int app_list_item;
    public static final int app_list_radio_item;
    public static final int app_wall;
    public static final int app_wall_item;
    public static final int appwidget_error;
    public static final int appwidget_not_ready;
    public static final int desktop_locked;
    /**
     * A constant at 2130968621, between desktop_locked at 2130968620 and edit_icon at 2130968622,
     * both of which are set in the static block.
     */
    public static final int dummy_widget = 2130968621;
    public static final int edit_icon;
    public static final int folder_application;
    public static final int folder_icon;
    public static final int hotseat = 2130968625;
    public static final int icon_listview_item;
    public static final int item_gestures;
    public static final int launcher;
    public static final int launcher_overlay = 2130968629;
    public static final int launcher_overlay_example = 2130968630;
    public static final int list_content_simple;
    public static final int loading_progressbar;
    public static final int longpress_cling;
    public static final int longpress_cling_content;
    public static final int longpress_cling_welcome_content;
    /**
     * overview_panel and page_indicator are constants 2130968644 and 2130968645, while
     * page_indicator_marker, next at 2130968646, is a blank final.
     */
    public static final int overview_panel = 2130968644;
    public static final int page_indicator = 2130968645;
    public static final int page_indicator_marker;
    public static final int popup;
    public static final int preference_category = 2130968648;
    public static final int preference_gridpicker;
    public static final int preference_widget_switch = 2130968650;
    public static final int qsb;
    public static final int search_drop_target_bar = 2130968653;
    public static final int select_dialog_item_material = 2130968654;
    public static final int select_dialog_multichoice_material = 2130968655;
    public static final int select_dialog_singlechoice_material = 2130968656;
    public static final int settings_dashboard = 2130968657;
    public static final int settings_dashboard_category = 2130968658;
    public static final int settings_dashboard_tile = 2130968659;
    public static final int settings_main_dashboard = 2130968660;
    public static final int settings_main_prefs = 2130968661;
    public static final int shuffle_activity;
    public static final int theme_icons;
    public static final int user_folder;
    public static final int wallpaper_cropper;
    public static final int wallpaper_picker;
    public static final int wallpaper_picker_image_picker_item;
    public static final int wallpaper_picker_item;
    public static final int wallpaper_picker_live_wallpaper_item;
    public static final int wallpaper_picker_third_party_item;
    public static final int widget_cell;
    public static final int widgets_list_row_view;
    public static final int widgets_view = 2130968675;
    public static final int workspace_screen;

    static {
        // Assignment order does not matter, because every right side is a literal and nothing here
        // reads a field during initialization; each line runs once, when the class is first
        // initialized.
        action_item = 2130968600;
        actionbar_set_wallpaper = 2130968601;
        add_list_item = 2130968602;
        all_apps_empty_search = 2130968606;
        all_apps_icon = 2130968607;
        all_apps_prediction_bar_icon = 2130968608;
        all_apps_search_bar = 2130968609;
        all_apps_search_market = 2130968610;
        all_apps_search_market_divider = 2130968611;
        app_icon = 2130968612;
        app_list_item = 2130968613;
        app_list_radio_item = 2130968614;
        app_wall = 2130968615;
        app_wall_item = 2130968616;
        appwidget_error = 2130968617;
        appwidget_not_ready = 2130968618;
        desktop_locked = 2130968620;
        edit_icon = 2130968622;
        folder_application = 2130968623;
        folder_icon = 2130968624;
        icon_listview_item = 2130968626;
        item_gestures = 2130968627;
        launcher = 2130968628;
        list_content_simple = 2130968631;
        loading_progressbar = 2130968632;
        longpress_cling = 2130968633;
        longpress_cling_content = 2130968634;
        longpress_cling_welcome_content = 2130968635;
        page_indicator_marker = 2130968646;
        popup = 2130968647;
        preference_gridpicker = 2130968649;
        qsb = 2130968652;
        shuffle_activity = 2130968662;
        theme_icons = 2130968664;
        user_folder = 2130968666;
        wallpaper_cropper = 2130968667;
        wallpaper_picker = 2130968668;
        wallpaper_picker_image_picker_item = 2130968669;
        wallpaper_picker_item = 2130968670;
        wallpaper_picker_live_wallpaper_item = 2130968671;
        wallpaper_picker_third_party_item = 2130968672;
        widget_cell = 2130968673;
        widgets_list_row_view = 2130968674;
        // Gets the top value in the class, 2130968676, one above the constant widgets_view.
        workspace_screen = 2130968676;
    }
}
