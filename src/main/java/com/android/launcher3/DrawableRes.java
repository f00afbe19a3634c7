/*
 * Gathers the drawable resource ids used by the launcher in one class, so other code names them
 * through it. Each constant copies the matching id from the generated R class.
 */
package com.android.launcher3;

/**
 * Ids of drawable resources, the one holder of drawable ids (aapt's R.drawable).
 */
public final class DrawableRes {
    /**
     * Values follow the generated R class, so they can differ between resource builds and should
     * not be stored.
     */
    public static final int gardening_crosshairs = R.drawable.gardening_crosshairs;
    public static final int ic_app = R.drawable.ic_app;
    public static final int ic_home_default = R.drawable.ic_home_default;
    public static final int ic_home_page = R.drawable.ic_home_page;
    public static final int ic_menu_delete = R.drawable.ic_menu_delete;
    public static final int ic_menu_download = R.drawable.ic_menu_download;
    public static final int ic_menu_edit = R.drawable.ic_menu_edit;
    public static final int ic_menu_info_details = R.drawable.ic_menu_info_details;
    public static final int ic_menu_items = R.drawable.ic_menu_items;
    public static final int ic_menu_resize = R.drawable.ic_menu_resize;
    public static final int ic_menu_uninstall = R.drawable.ic_menu_uninstall;
    public static final int ic_menu_upload = R.drawable.ic_menu_upload;
    public static final int ic_widget_resize_handle = R.drawable.ic_widget_resize_handle;
    public static final int widget_resize_frame = R.drawable.widget_resize_frame;
    public static final int widget_resize_shadow = R.drawable.widget_resize_shadow;
    /**
     * Unlike the entries above, this one is not in alphabetical order.
     */
    public static final int all_apps_button_icon = R.drawable.all_apps_button_icon;
}
