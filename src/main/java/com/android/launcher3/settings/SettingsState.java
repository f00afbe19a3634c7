/*
 * Holds every launcher setting as a public field of one lazily created instance. load fills each
 * field from the ShortcutStore, creating the store on its first call. Defaults come from resource
 * strings and booleans, and numeric settings are parsed from stored text. load also keeps a
 * snapshot of all stored entries so it can report whether anything changed since the previous
 * call. setDefaultScreen and LockSetting write back through the same store. The field initialisers
 * only hold until the first load.
 */
package com.android.launcher3.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.android.launcher3.AppConfig;
import com.android.launcher3.BoolRes;
import com.android.launcher3.R;
import com.android.launcher3.StringResources;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The current settings, one field per preference, read by the home screen. load re-reads them all
 * from the default shared preferences; the keys are the pref_*_key strings.
 */
public class SettingsState {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static SettingsState sInstance;

    public static SettingsState getInstance() {
        if (sInstance == null) {
            sInstance = new SettingsState();
        }
        return sInstance;
    }

    /**
     * The store the settings are read from; also written to when the home screen fills in values
     * such as the grid size on the first start.
     */
    public ShortcutStore preferences;

    // desktop
    /**
     * -1 until the first start stores the device profile's grid.
     */
    public int workspaceRows = -1;
    /**
     * Paired with workspaceRows; load reads both with -1 as the fallback, so -1 means the grid is
     * not stored yet.
     */
    public int workspaceColumns = -1;
    /**
     * "DEFAULT" means no custom margin; customWorkspaceMargins is derived from these two strings
     * in load, not read from a key of its own.
     */
    public String workspaceHorizontalMarginSize = "DEFAULT";
    public String workspaceVerticalMarginSize = "DEFAULT";
    public boolean customWorkspaceMargins = false;
    public boolean showSearchBar = false;
    /**
     * Stored the other way round: the preference says whether to show the indicator, and load
     * negates it.
     */
    public boolean hidePageIndicator = false;
    /**
     * A percentage; load reads it with the shared icon scale default, as it does for
     * desktopIconScale.
     */
    public int iconSizePercent = 100;
    public int desktopIconScale = 100;
    public boolean desktopLabelsVisible = true;
    /**
     * Overwritten in load by getColor, which falls back to white.
     */
    public int desktopLabelColor = Color.WHITE;
    public boolean desktopLabelShadow = true;
    public boolean desktopLabelSingleLine = true;
    public String desktopLabelFont = "DEFAULT";
    public int desktopLabelSize = 100;
    public boolean crosshairsEnabled = true;
    /**
     * A page index, stored as text; setDefaultScreen writes it back immediately.
     */
    public int defaultScreen = 0;
    /**
     * The package of the chosen icon pack, "" for the system icons.
     */
    public String iconPackage = "";

    // dock
    public boolean dockEnabled = true;
    /**
     * Replaced in load from the dock icon count preference and its resource default.
     */
    public int dockIconCount = 5;
    /**
     * -1 until the first start computes it from the device profile.
     */
    public int dockIconScalePercent = -1;
    public boolean dockLabelsVisible = true;
    public int dockLabelColor = Color.WHITE;
    public boolean dockLabelShadow = true;
    public boolean dockLabelSingleLine = true;
    public String dockLabelFont = "DEFAULT";
    public int dockLabelSize = 100;
    public String dockHorizontalMarginSize = "DEFAULT";
    public String dockVerticalMarginSize = "DEFAULT";
    public boolean customDockMargins = false;
    /**
     * load does not assign this field, so it keeps its initial value unless set elsewhere.
     */
    public int hotseatStyle = 0;

    // drawer
    public int drawerIconScale = 100;
    public boolean drawerLabelsVisible = true;
    public int drawerLabelColor = Color.WHITE;
    public boolean drawerLabelShadow = true;
    public boolean drawerLabelSingleLine = true;
    public String drawerLabelFont = "DEFAULT";
    public int drawerLabelSize = 100;
    public String drawerHorizontalMargin = "DEFAULT";
    public String drawerVerticalMargin = "DEFAULT";
    public boolean drawerMarginsEnabled = false;
    /**
     * load fills both column counts from the drawer grid preferences. AppConfig's
     * customAllAppsColumns is set to true when either key is stored.
     */
    public int allAppsColumnsPortrait = 4;
    public int allAppsColumnsLandscape = 6;
    /**
     * load replaces it with a copy of the stored set, so changing this set does not touch the
     * stored one.
     */
    public Set<String> hiddenApps = new HashSet<String>();
    public boolean sortByUsage = false;
    /**
     * 0 none, 1 scale, 2 collapse, 3 fade.
     */
    public int transitionStyle = 1;

    // folders
    public int folderIconScale = 100;
    public boolean folderLabelsVisible = true;
    public int folderLabelColor = Color.WHITE;
    public boolean folderLabelShadow = true;
    public boolean folderLabelSingleLine = true;
    public String folderLabelFont = "DEFAULT";
    public int folderLabelSize = 100;
    /** 0 the grey disc, 99 the image picked in settings. */
    public int folderBackground = 0;

    // overview panel, not a preference
    public int overviewIconScalePercent = 100;
    /**
     * load leaves these overview values at their initial values.
     */
    public int overviewLabelSizePercent = 100;
    public boolean overviewShowLabels = true;

    // gestures and keys; values are the keys of LauncherUtils.getGestureOptionKeys
    public String gestureMode = "ALL";
    /**
     * The action fields hold "NONE" only until load reads the stored key or the resource default.
     */
    public String homeButtonAction = "NONE";
    public String menuButtonAction = "NONE";
    public String longPressMenuButtonAction = "NONE";
    public String swipeUpAction = "NONE";
    public String swipeDownAction = "NONE";
    public String swipeUpTwoFingersAction = "NONE";
    public String swipeDownTwoFingersAction = "NONE";
    public String pinchInAction = "NONE";
    public String pinchOutAction = "NONE";
    public String doubleTapAction = "NONE";
    /**
     * load reads this with a literal default of true, not a resource.
     */
    public boolean homeKeyToDefaultScreen = true;

    // system
    public boolean showStatusBar = true;
    /**
     * 3 landscape, 2 portrait, 1 user rotation, anything else no sensor.
     */
    public int orientationMode = 2;
    /**
     * Read in load with a literal default of false.
     */
    public boolean keepServiceRunning = false;
    public boolean itemMenuEnabled = true;
    public boolean launchNotifyEnabled = false;
    /**
     * launchNotifyEnabled, extensionEnabled and headerMode are not assigned by load.
     */
    public boolean extensionEnabled = false;
    public int headerMode = 0;

    // desktop lock
    public boolean desktopLocked = false;
    /**
     * Null until the first load, which builds a new one around the lock key on every call.
     */
    public LockSetting desktopLockSetting;

    // run-time state, not stored
    public boolean lockScreenShowing = false;
    /**
     * These run-time flags are never read or written by load.
     */
    public boolean statusPanelPending = false;
    public boolean statusPanelHandled = false;

    /**
     * The stored entries seen by the previous load, or null before the first load, which makes the
     * first comparison unequal.
     */
    private Map<String, ?> lastValues;

    /**
     * Writes the lock preference, so a desktop unlocked from the lock screen stays unlocked.
     */
    public static class LockSetting {
        final ShortcutStore store;
        /**
         * The same key load reads desktopLocked from.
         */
        final String key;

        LockSetting(ShortcutStore store, String key) {
            this.store = store;
            this.key = key;
        }

        /**
         * Writes only the store; desktopLocked keeps its old value until the next load.
         */
        public void setEnabled(boolean enabled) {
            store.putBoolean(key, enabled);
        }
    }

    /**
     * Stores the page the home screen returns to.
     */
    public void setDefaultScreen(int page) {
        // The field changes at once and the page is stored as text, so page 2 becomes "2",
        // matching how load parses it back. load must have run first, or preferences is still
        // null.
        defaultScreen = page;
        preferences.putString(preferences.context.getString(StringResources.pref_desktop_default_screen_key),
                String.valueOf(page));
    }

    /**
     * Re-reads every setting. The store is created on the first call. Returns true when a stored
     * value changed since the last call (always on the first).
     */
    public boolean load(Context context) {
        if (preferences == null) {
            // Built once from the application context and reused by every later load and write.
            preferences = new ShortcutStore(context.getApplicationContext());
        }
        Resources res = context.getResources();
        ShortcutStore store = preferences;
        // Copied into a new HashMap to serve as the snapshot; a store without prefs counts as
        // having no entries.
        Map<String, ?> values = store.prefs != null ? new HashMap<String, Object>(store.prefs.getAll())
                : new HashMap<String, Object>();
        // Map equality compares every key and value, and equals(null) is false, so the first call
        // always reports a change. Toggling any single boolean makes the next load return true.
        boolean changed = !values.equals(lastValues);
        lastValues = values;

        // -1 when the key is unset, so the home screen can tell the grid has not been stored yet.
        workspaceRows = store.getParsedInt(res.getString(StringResources.pref_desktop_grid_rows_key), -1);
        workspaceColumns = store.getParsedInt(res.getString(StringResources.pref_desktop_grid_columns_key), -1);
        workspaceHorizontalMarginSize = getString(res, StringResources.pref_desktop_width_padding_key,
                StringResources.pref_desktop_width_padding_default);
        workspaceVerticalMarginSize = getString(res, StringResources.pref_desktop_height_padding_key,
                StringResources.pref_desktop_height_padding_default);
        // Custom margins turn on when either direction holds anything other than "DEFAULT".
        customWorkspaceMargins = !"DEFAULT".equals(workspaceHorizontalMarginSize)
                || !"DEFAULT".equals(workspaceVerticalMarginSize);
        showSearchBar = getBoolean(res, StringResources.pref_show_search_bar_key,
                BoolRes.pref_show_search_bar_default);
        // Defaults to showing the indicator, so hidePageIndicator is false when the key is unset.
        hidePageIndicator = !store.getBoolean(res.getString(StringResources.pref_show_desktop_indicator_key), true);
        iconSizePercent = getInt(res, StringResources.pref_icon_size_key, StringResources.pref_icon_scale_default);
        desktopIconScale = getInt(res, StringResources.pref_desktop_icon_scale_key,
                StringResources.pref_icon_scale_default);
        desktopLabelsVisible = getBoolean(res, StringResources.pref_desktop_icon_label_key,
                BoolRes.pref_desktop_icon_label_default);
        desktopLabelColor = getColor(res, StringResources.pref_desktop_label_color_key);
        desktopLabelShadow = getBoolean(res, StringResources.pref_desktop_label_shadow_key,
                BoolRes.pref_desktop_label_shadow_default);
        desktopLabelSingleLine = getBoolean(res, StringResources.pref_desktop_label_in_single_line_key,
                BoolRes.pref_desktop_label_in_single_line_default);
        desktopLabelFont = getString(res, StringResources.pref_desktop_icon_label_font_key,
                StringResources.pref_icon_label_font_default);
        desktopLabelSize = getInt(res, StringResources.pref_desktop_icon_label_size_key,
                StringResources.pref_icon_label_size_default);
        crosshairsEnabled = getBoolean(res, StringResources.pref_show_crosshairs_key,
                BoolRes.pref_show_crosshairs_default);
        defaultScreen = getInt(res, StringResources.pref_desktop_default_screen_key,
                StringResources.pref_desktop_default_screen_default);
        // The icon pack comes from the store's own accessor, not from a pref_ key read here.
        iconPackage = store.getIconPackage();

        // A literal default of true, so the dock is on until stored otherwise.
        dockEnabled = store.getBoolean(res.getString(StringResources.pref_enable_dock_key), true);
        dockIconCount = getInt(res, StringResources.pref_dock_icons_num_key,
                StringResources.pref_dock_icons_num_default);
        // Stays -1 when unset, unlike the other scales, which fall back to a resource default.
        dockIconScalePercent = store.getParsedInt(res.getString(StringResources.pref_dock_icon_scale_key), -1);
        dockLabelsVisible = getBoolean(res, StringResources.pref_dock_icon_label_key,
                BoolRes.pref_dock_icon_label_default);
        dockLabelColor = getColor(res, StringResources.pref_dock_label_color_key);
        dockLabelShadow = getBoolean(res, StringResources.pref_dock_label_shadow_key,
                BoolRes.pref_dock_label_shadow_default);
        dockLabelSingleLine = getBoolean(res, StringResources.pref_dock_label_in_single_line_key,
                BoolRes.pref_dock_label_in_single_line_default);
        dockLabelFont = getString(res, StringResources.pref_dock_icon_label_font_key,
                StringResources.pref_icon_label_font_default);
        dockLabelSize = getInt(res, StringResources.pref_dock_icon_label_size_key,
                StringResources.pref_icon_label_size_default);
        dockHorizontalMarginSize = getString(res, StringResources.pref_dock_width_padding_key,
                StringResources.pref_dock_width_padding_default);
        dockVerticalMarginSize = getString(res, StringResources.pref_dock_height_padding_key,
                StringResources.pref_dock_height_padding_default);
        // The same rule as for desktop margins: either side not "DEFAULT" enables custom dock
        // margins.
        customDockMargins = !"DEFAULT".equals(dockHorizontalMarginSize)
                || !"DEFAULT".equals(dockVerticalMarginSize);

        drawerIconScale = getInt(res, StringResources.pref_drawer_icon_scale_key,
                StringResources.pref_icon_scale_default);
        drawerLabelsVisible = getBoolean(res, StringResources.pref_drawer_icon_label_key,
                BoolRes.pref_drawer_icon_label_default);
        drawerLabelColor = getColor(res, StringResources.pref_drawer_label_color_key);
        drawerLabelShadow = getBoolean(res, StringResources.pref_drawer_label_shadow_key,
                BoolRes.pref_drawer_label_shadow_default);
        drawerLabelSingleLine = getBoolean(res, StringResources.pref_drawer_label_in_single_line_key,
                BoolRes.pref_drawer_label_in_single_line_default);
        drawerLabelFont = getString(res, StringResources.pref_drawer_icon_label_font_key,
                StringResources.pref_icon_label_font_default);
        drawerLabelSize = getInt(res, StringResources.pref_drawer_icon_label_size_key,
                StringResources.pref_icon_label_size_default);
        drawerHorizontalMargin = getString(res, StringResources.pref_drawer_width_padding_key,
                StringResources.pref_drawer_width_padding_default);
        drawerVerticalMargin = getString(res, StringResources.pref_drawer_height_padding_key,
                StringResources.pref_drawer_height_padding_default);
        drawerMarginsEnabled = !"DEFAULT".equals(drawerHorizontalMargin)
                || !"DEFAULT".equals(drawerVerticalMargin);
        // The raw keys are kept for the contains check below, which asks only whether the user
        // stored a value.
        String portraitKey = res.getString(StringResources.pref_drawer_portrait_grid_columns_key);
        String landscapeKey = res.getString(StringResources.pref_drawer_landscape_grid_columns_key);
        allAppsColumnsPortrait = getInt(res, StringResources.pref_drawer_portrait_grid_columns_key,
                StringResources.drawer_portrait_grid_columns_default);
        allAppsColumnsLandscape = getInt(res, StringResources.pref_drawer_landscape_grid_columns_key,
                StringResources.drawer_landscape_grid_columns_default);
        // Columns chosen by the user replace the ones computed from the screen width.
        AppConfig.getInstance().customAllAppsColumns = store.prefs != null
                && (store.prefs.contains(portraitKey) || store.prefs.contains(landscapeKey));
        // The stored set is copied so later changes to hiddenApps cannot change the set the store
        // returned.
        hiddenApps = new HashSet<String>(store.getStringSet(res.getString(StringResources.pref_hide_apps_key),
                new HashSet<String>()));
        // Parsed as a number, like the other list values; the number picks the drawer animation.
        transitionStyle = getInt(res, StringResources.pref_drawer_opening_animation_key,
                StringResources.pref_drawer_opening_animation_default);

        folderIconScale = getInt(res, StringResources.pref_folder_icon_scale_key,
                StringResources.pref_icon_scale_default);
        folderLabelsVisible = getBoolean(res, StringResources.pref_folder_icon_label_key,
                BoolRes.pref_folder_icon_label_default);
        folderLabelColor = getColor(res, StringResources.pref_folder_label_color_key);
        folderLabelShadow = getBoolean(res, StringResources.pref_folder_label_shadow_key,
                BoolRes.pref_folder_label_shadow_default);
        folderLabelSingleLine = getBoolean(res, StringResources.pref_folder_label_in_single_line_key,
                BoolRes.pref_folder_label_in_single_line_default);
        folderLabelFont = getString(res, StringResources.pref_folder_icon_label_font_key,
                StringResources.pref_icon_label_font_default);
        folderLabelSize = getInt(res, StringResources.pref_folder_icon_label_size_key,
                StringResources.pref_icon_label_size_default);
        // The folder background is parsed from text too; the stored values come from the folder
        // screen's list preference.
        folderBackground = getInt(res, StringResources.pref_folder_preview_background_key,
                StringResources.pref_folder_preview_background_default);

        // Each action is stored as an action key string, read with its resource default.
        homeButtonAction = getString(res, StringResources.pref_home_button_action_key,
                StringResources.pref_home_button_action_default);
        menuButtonAction = getString(res, StringResources.pref_menu_button_action_key,
                StringResources.pref_menu_button_action_default);
        longPressMenuButtonAction = getString(res, StringResources.pref_longpress_menu_button_action_key,
                StringResources.pref_longpress_menu_button_action_default);
        swipeUpAction = getString(res, StringResources.pref_swipe_up_key,
                StringResources.pref_swipe_up_default);
        swipeDownAction = getString(res, StringResources.pref_swipe_down_key,
                StringResources.pref_swipe_down_default);
        swipeUpTwoFingersAction = getString(res, StringResources.pref_swipe_up_two_fingers_key,
                StringResources.pref_swipe_up_two_fingers_default);
        swipeDownTwoFingersAction = getString(res, StringResources.pref_swipe_down_two_fingers_key,
                StringResources.pref_swipe_down_two_fingers_default);
        pinchInAction = getString(res, StringResources.pref_pinch_in_key,
                StringResources.pref_pinch_in_default);
        pinchOutAction = getString(res, StringResources.pref_pinch_out_key,
                StringResources.pref_pinch_out_default);
        doubleTapAction = getString(res, StringResources.pref_double_tap_key,
                StringResources.pref_double_tap_default);
        // A literal default of true, so the home key returns to the default screen until stored
        // otherwise.
        homeKeyToDefaultScreen = store.getBoolean(res.getString(StringResources.pref_home_button_to_default_key), true);

        showStatusBar = getBoolean(res, StringResources.pref_notification_bar_key,
                BoolRes.pref_notification_bar_default);
        // The orientation mode is a number parsed from the stored text, with its resource default.
        orientationMode = getInt(res, StringResources.pref_screen_orientation_key,
                StringResources.pref_screen_orientation_default);
        keepServiceRunning = store.getBoolean(res.getString(StringResources.pref_keep_in_memory_key), false);
        itemMenuEnabled = store.getBoolean(res.getString(StringResources.pref_enable_quick_actions_key), true);

        // One key string serves both the read below and the LockSetting, so the setting writes
        // exactly the value load reads next time.
        String lockKey = res.getString(StringResources.pref_lock_desktop_key);
        desktopLocked = store.getBoolean(lockKey, false);
        desktopLockSetting = new LockSetting(store, lockKey);
        // Reports the comparison made before any field was reassigned.
        return changed;
    }

    /**
     * Resolves both resource ids to strings and returns the stored text, or the default string
     * when unset.
     */
    private String getString(Resources res, int keyId, int defaultId) {
        return preferences.getString(res.getString(keyId), res.getString(defaultId));
    }

    private int getInt(Resources res, int keyId, int defaultId) {
        // The default string is parsed with Integer.parseInt, so "100" gives 100; a non-numeric
        // default resource would throw NumberFormatException. The stored value goes through
        // getParsedInt.
        return preferences.getParsedInt(res.getString(keyId), Integer.parseInt(res.getString(defaultId)));
    }

    private boolean getBoolean(Resources res, int keyId, int defaultId) {
        // The default here is a boolean resource, not a string.
        return preferences.getBoolean(res.getString(keyId), res.getBoolean(defaultId));
    }

    /**
     * Colours are stored as text such as "#FFFFFFFF"; white when unset or unreadable.
     */
    private int getColor(Resources res, int keyId) {
        try {
            // The stored text is used, or the label_color_default string when the key is unset;
            // parseColor then turns it into an int.
            return Color.parseColor(preferences.getString(res.getString(keyId),
                    res.getString(R.string.label_color_default)));
        } catch (Exception e) {
            return Color.WHITE;
        }
    }
}
