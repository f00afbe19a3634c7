/*
 * Names int values as public static final fields, with no methods and no mutable state, so there
 * is no call order to follow. Fields given a value where they are declared are compile-time
 * constants that javac copies into callers; blank ones get their value in the static block when
 * the class is initialized. Several names also appear in LayoutResources or StringResources with
 * other values, such as launcher, hotseat, action_move and cancel, so the class qualifier decides
 * which number a caller gets.
 */
package com.android.launcher3;

public final class ResourceIds {
    /**
     * A constant at 2131493021, one above cling_dismiss_longpress_info at 2131493020, which is set
     * in the static block, and one below cancel_action at 2131493022.
     */
    public static final int action0 = 2131493021;
    /**
     * Blank final given 2131492880 in the static block; the action_ fields set there form the run
     * from action_remove at 2131492877 to action_resize at 2131492885.
     */
    public static final int action_add_to_workspace;
    /**
     * Values in the action_bar group do not follow the order they are declared in: action_bar is
     * 2131492942, action_bar_activity_content 2131492867 and action_bar_container 2131492941.
     */
    public static final int action_bar = 2131492942;
    public static final int action_bar_activity_content = 2131492867;
    public static final int action_bar_container = 2131492941;
    public static final int action_bar_root = 2131492937;
    public static final int action_bar_spinner = 2131492866;
    public static final int action_bar_subtitle = 2131492914;
    public static final int action_bar_title = 2131492913;
    public static final int action_context_bar = 2131492943;
    public static final int action_divider = 2131493025;
    public static final int action_info;
    public static final int action_menu_divider = 2131492869;
    public static final int action_menu_presenter = 2131492870;
    public static final int action_mode_bar = 2131492939;
    public static final int action_mode_bar_stub = 2131492938;
    public static final int action_mode_close_button = 2131492915;
    public static final int action_move;
    public static final int action_move_screen_backwards;
    public static final int action_move_screen_forwards;
    public static final int action_move_to_workspace;
    public static final int action_remove;
    public static final int action_resize;
    public static final int action_uninstall;
    /**
     * active is 2131493041 and inactive 2131493040, both set in the static block. scroller at
     * 2131493042, tracks at 2131493043, arrow_up and arrow_down at 2131493044 and 2131493045, and
     * number_picker_rows and number_picker_columns at 2131493046 and 2131493047 follow them, and
     * the constant switch_widget comes next at 2131493048.
     */
    public static final int active;
    public static final int activity_chooser_view_content = 2131492916;
    public static final int alertTitle = 2131492926;
    /**
     * Holds 2131492910, while LayoutResources.all_apps is 2130968603; all_apps_container also
     * differs between the two classes, 2131492962 here against 2130968605 there.
     */
    public static final int all_apps = 2131492910;
    public static final int all_apps_container;
    public static final int all_apps_reveal;
    /**
     * always, collapseActionView, ifRoom, never, withText, beginning, end and middle hold
     * 2131492902 to 2131492909 in that order, all constants; all_apps, widget_section and then
     * workspace, which is set in the static block, continue at 2131492910 to 2131492912.
     */
    public static final int always = 2131492902;
    public static final int appNum;
    public static final int app_checked;
    public static final int app_icon;
    public static final int app_name;
    public static final int app_text;
    public static final int apps_list_view;
    public static final int apps_view;
    public static final int arrow_down;
    public static final int arrow_up;
    public static final int automatically_relock;
    public static final int automatically_relock_info;
    public static final int automatically_relock_switch;
    public static final int beginning = 2131492907;
    public static final int buttonPanel = 2131492932;
    public static final int cancel;
    public static final int cancel_action = 2131493022;
    /**
     * dashboard, dashboard_container, category, category_title, card_top_shadow, category_content,
     * card_shadow, status and tile_divider hold 2131493058 through 2131493066 in that order, all
     * constants, though the alphabetical listing scatters them.
     */
    public static final int card_shadow = 2131493064;
    public static final int card_top_shadow = 2131493061;
    public static final int category = 2131493060;
    public static final int category_content = 2131493063;
    public static final int category_title = 2131493062;
    public static final int checkbox = 2131492934;
    public static final int chronometer = 2131493028;
    public static final int cling_content;
    public static final int cling_dismiss_longpress_info;
    public static final int collapseActionView = 2131492903;
    public static final int content;
    public static final int contentPanel = 2131492927;
    public static final int cropView;
    public static final int custom = 2131492931;
    public static final int customPanel = 2131492930;
    public static final int dashboard = 2131493058;
    public static final int dashboard_container = 2131493059;
    public static final int decor_content_parent = 2131492940;
    public static final int default_activity_button = 2131492919;
    /**
     * Set to 2131493035 in the static block, between overview_delete_target at 2131493034 and
     * overview_buttons at 2131493036; wallpaper_button, widget_button and settings_button follow
     * at 2131493037 to 2131493039.
     */
    public static final int default_screen_button;
    public static final int delete_target_text;
    public static final int disableHome = 2131492890;
    /**
     * drag_event_parity at 2131492875 and tag_page_anim_key at 2131492874 are blank finals, while
     * their neighbours item_touch_helper_previous_elevation at 2131492873 and qsb_widget at
     * 2131492876 are constants.
     */
    public static final int drag_event_parity;
    public static final int drag_layer;
    public static final int drag_target_bar;
    public static final int edit_query = 2131492944;
    public static final int edit_target_text;
    public static final int empty_text = 2131492964;
    public static final int end = 2131492908;
    public static final int end_padder = 2131493033;
    public static final int expand_activities_button = 2131492917;
    public static final int expanded_menu = 2131492933;
    public static final int focus_indicator;
    public static final int folder_content;
    public static final int folder_content_wrapper;
    public static final int folder_footer;
    public static final int folder_icon_name;
    public static final int folder_name;
    public static final int folder_page_indicator;
    /**
     * The lowest value in the class; up, action_bar_spinner, action_bar_activity_content,
     * split_action_bar, action_menu_divider and action_menu_presenter follow at 2131492865 to
     * 2131492870.
     */
    public static final int home = 2131492864;
    public static final int homeAsUp = 2131492891;
    public static final int hotseat;
    public static final int icon;
    public static final int icon_grid;
    public static final int icon_grid_container;
    public static final int ifRoom = 2131492904;
    public static final int image = 2131492918;
    public static final int inactive;
    public static final int info = 2131493032;
    public static final int info_target_text;
    public static final int item_touch_helper_previous_elevation = 2131492873;
    public static final int label;
    public static final int launcher;
    public static final int launcher_overlay = 2131493014;
    public static final int launcher_overlay_stub;
    public static final int layout = 2131492998;
    public static final int line1 = 2131493026;
    public static final int line3 = 2131493030;
    public static final int listMode = 2131492887;
    public static final int list_item = 2131492920;
    public static final int live_wallpaper_list;
    public static final int loading;
    public static final int loading_progress_bar;
    public static final int longpress_cling;
    public static final int master_wallpaper_list;
    public static final int media_actions = 2131493024;
    /**
     * Gets 2131493114, the highest value in the class, one above not_pressed at 2131493113, which
     * in turn is one above pressed at 2131493112.
     */
    public static final int menu_delete;
    public static final int middle = 2131492909;
    public static final int multiply = 2131492897;
    public static final int never = 2131492905;
    public static final int none = 2131492892;
    /**
     * wrap_content, listMode, normal and tabMode hold 2131492886 to 2131492889. disableHome,
     * homeAsUp, none, showCustom, showHome, showTitle and useLogo continue at 2131492890 to
     * 2131492896, and multiply, screen, src_atop, src_in and src_over at 2131492897 to 2131492901.
     */
    public static final int normal = 2131492888;
    public static final int not_pressed = 2131493113;
    public static final int number_picker_columns;
    public static final int number_picker_rows;
    public static final int ok;
    public static final int overview_buttons;
    public static final int overview_delete_target;
    public static final int overview_panel;
    public static final int padlock;
    public static final int page_indicator;
    public static final int parentPanel = 2131492923;
    public static final int pick_icon;
    public static final int pressed = 2131493112;
    public static final int preview_background;
    public static final int progress_circular = 2131492871;
    public static final int progress_horizontal = 2131492872;
    public static final int qsb_widget = 2131492876;
    public static final int radio = 2131492936;
    public static final int screen = 2131492898;
    public static final int scrollView = 2131492928;
    public static final int scroller;
    /**
     * search_bar, search_badge, search_button, search_edit_frame, search_mag_icon, search_plate,
     * search_src_text, search_close_btn, submit_area, search_go_btn and search_voice_btn hold
     * 2131492945 to 2131492955 in that order, just after edit_query at 2131492944.
     */
    public static final int search_badge = 2131492946;
    public static final int search_bar = 2131492945;
    public static final int search_box = 2131493016;
    public static final int search_box_container;
    public static final int search_box_input;
    public static final int search_button = 2131492947;
    public static final int search_button_container = 2131493050;
    public static final int search_clear_button;
    public static final int search_close_btn = 2131492952;
    public static final int search_container = 2131492965;
    public static final int search_drop_target_bar;
    public static final int search_edit_frame = 2131492948;
    public static final int search_go_btn = 2131492954;
    public static final int search_mag_icon = 2131492949;
    public static final int search_market_text = 2131492968;
    public static final int search_overlay = 2131493015;
    public static final int search_plate = 2131492950;
    public static final int search_src_text = 2131492951;
    public static final int search_voice_btn = 2131492955;
    public static final int section;
    public static final int select_dialog_listview = 2131492956;
    public static final int set_wallpaper_button;
    public static final int settings_button;
    public static final int shortcut = 2131492935;
    public static final int showCustom = 2131492893;
    public static final int showHome = 2131492894;
    public static final int showTitle = 2131492895;
    public static final int split_action_bar = 2131492868;
    public static final int src_atop = 2131492899;
    public static final int src_in = 2131492900;
    public static final int src_over = 2131492901;
    public static final int status = 2131493065;
    public static final int status_bar_latest_event_content = 2131493023;
    public static final int submit_area = 2131492953;
    public static final int swipe_down_action;
    public static final int swipe_down_action_detail;
    public static final int swipe_up_action;
    public static final int swipe_up_action_detail;
    public static final int switch_widget = 2131493048;
    public static final int tabMode = 2131492889;
    public static final int tag_page_anim_key;
    public static final int tap_action;
    public static final int tap_action_detail;
    public static final int text = 2131493031;
    public static final int text2 = 2131493029;
    public static final int textSpacerNoButtons = 2131492929;
    public static final int text_info;
    public static final int third_party_wallpaper_list;
    public static final int tile_divider = 2131493066;
    public static final int time = 2131493027;
    public static final int title;
    public static final int title_template = 2131492925;
    public static final int topPanel = 2131492924;
    public static final int tracks;
    public static final int uninstall_target_text;
    public static final int up = 2131492865;
    public static final int useLogo = 2131492896;
    public static final int voice_button = 2131493052;
    public static final int voice_button_container = 2131493051;
    public static final int wallpaper_button;
    public static final int wallpaper_icon;
    public static final int wallpaper_image;
    public static final int wallpaper_item_label;
    public static final int wallpaper_list;
    public static final int wallpaper_scroll_container;
    public static final int wallpaper_strip;
    public static final int widget_button;
    public static final int widget_dims;
    public static final int widget_name;
    public static final int widget_preview;
    public static final int widget_section = 2131492911;
    public static final int widgets_cell_list;
    public static final int widgets_cell_list_container = 2131493091;
    public static final int widgets_list_view;
    public static final int widgets_reveal_view;
    public static final int widgets_scroll_container = 2131493093;
    public static final int widgets_view;
    public static final int withText = 2131492906;
    public static final int workspace;
    public static final int wrap_content = 2131492886;
    /**
     * Declared last and out of alphabetical order, which has no effect on values: its 2131493067
     * sits between tile_divider at 2131493066 and icon_grid_container at 2131493068.
     */
    public static final int main_content = 2131493067;

    static {
        // These assignments run in a different order from the declarations, which Java allows
        // because each blank final is assigned once and no line reads another field; dropping a
        // line here makes the class fail to compile.
        action_add_to_workspace = 2131492880;
        action_info = 2131492879;
        action_move = 2131492881;
        action_move_screen_backwards = 2131492883;
        action_move_screen_forwards = 2131492884;
        action_move_to_workspace = 2131492882;
        action_remove = 2131492877;
        action_resize = 2131492885;
        action_uninstall = 2131492878;
        active = 2131493041;
        all_apps_container = 2131492962;
        all_apps_reveal = 2131492961;
        appNum = 2131492972;
        app_checked = 2131492971;
        app_icon = 2131492969;
        app_name = 2131492970;
        app_text = 2131492974;
        apps_list_view = 2131492963;
        apps_view = 2131492958;
        arrow_down = 2131493045;
        arrow_up = 2131493044;
        automatically_relock = 2131492990;
        automatically_relock_info = 2131492992;
        automatically_relock_switch = 2131492991;
        cancel = 2131492988;
        cling_content = 2131493019;
        cling_dismiss_longpress_info = 2131493020;
        content = 2131492960;
        cropView = 2131493077;
        default_screen_button = 2131493035;
        delete_target_text = 2131493054;
        drag_event_parity = 2131492875;
        drag_layer = 2131493006;
        drag_target_bar = 2131493053;
        edit_target_text = 2131493057;
        focus_indicator = 2131493007;
        folder_content = 2131493073;
        folder_content_wrapper = 2131493072;
        folder_footer = 2131493075;
        folder_icon_name = 2131492997;
        folder_name = 2131493076;
        folder_page_indicator = 2131493074;
        hotseat = 2131493009;
        icon = 2131492921;
        icon_grid = 2131493069;
        icon_grid_container = 2131493068;
        inactive = 2131493040;
        info_target_text = 2131493055;
        label = 2131492995;
        launcher = 2131493005;
        launcher_overlay_stub = 2131493013;
        live_wallpaper_list = 2131493083;
        loading = 2131493078;
        loading_progress_bar = 2131493017;
        longpress_cling = 2131493018;
        master_wallpaper_list = 2131493081;
        menu_delete = 2131493114;
        number_picker_columns = 2131493047;
        number_picker_rows = 2131493046;
        ok = 2131492989;
        overview_buttons = 2131493036;
        overview_delete_target = 2131493034;
        overview_panel = 2131493010;
        padlock = 2131492993;
        page_indicator = 2131493008;
        pick_icon = 2131492994;
        preview_background = 2131492996;
        scroller = 2131493042;
        search_box_container = 2131492959;
        search_box_input = 2131492966;
        search_clear_button = 2131492967;
        search_drop_target_bar = 2131493011;
        section = 2131493092;
        set_wallpaper_button = 2131492957;
        settings_button = 2131493039;
        swipe_down_action = 2131493003;
        swipe_down_action_detail = 2131493004;
        swipe_up_action = 2131493001;
        swipe_up_action_detail = 2131493002;
        tag_page_anim_key = 2131492874;
        tap_action = 2131492999;
        tap_action_detail = 2131493000;
        text_info = 2131492973;
        third_party_wallpaper_list = 2131493084;
        title = 2131492922;
        tracks = 2131493043;
        uninstall_target_text = 2131493056;
        wallpaper_button = 2131493037;
        wallpaper_icon = 2131493087;
        wallpaper_image = 2131493085;
        wallpaper_item_label = 2131493086;
        wallpaper_list = 2131493082;
        wallpaper_scroll_container = 2131493080;
        // wallpaper_strip, wallpaper_scroll_container, master_wallpaper_list, wallpaper_list,
        // live_wallpaper_list, third_party_wallpaper_list, wallpaper_image, wallpaper_item_label
        // and wallpaper_icon take 2131493079 to 2131493087 in that order, after cropView at
        // 2131493077 and loading at 2131493078.
        wallpaper_strip = 2131493079;
        widget_button = 2131493038;
        widget_dims = 2131493089;
        widget_name = 2131493088;
        widget_preview = 2131493090;
        // widgets_cell_list, widgets_reveal_view and widgets_list_view take 2131493094 to
        // 2131493096. Before them come the constants widgets_cell_list_container at 2131493091 and
        // widgets_scroll_container at 2131493093, with section at 2131493092 between the two.
        widgets_cell_list = 2131493094;
        widgets_list_view = 2131493096;
        widgets_reveal_view = 2131493095;
        // Differs from LayoutResources.widgets_view in both kind and value: that one is a
        // compile-time constant, 2130968675.
        widgets_view = 2131493012;
        workspace = 2131492912;
    }
}
