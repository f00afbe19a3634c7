/*
 * Shows one preference screen per launch and connects its preferences to a SettingsController.
 * onCreate picks the XML from the screen extra, and bindPreferences attaches only what that screen
 * needs. A name that getScreenXml does not know still loads the category list but binds nothing,
 * since only a null screen gets the category bindings. While resumed the activity listens to the
 * store's shared preferences; each change and each resume re-run updateSummaries. Activity results
 * go to the controller first, then a double-tap pick is fed to onPreferenceChange.
 */
package com.android.launcher3.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.android.launcher3.AppConfig;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.R;
import com.android.launcher3.ShortcutExtras;
import com.android.launcher3.StringResources;
import com.android.launcher3.XmlResources;

import java.util.List;

/**
 * The settings activity. Without an extra it shows the list of categories; the "screen" extra
 * names the preference screen to show. Changes are stored in the default shared preferences, which
 * the home screen reads again when it comes back.
 */
public class SettingsHost extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Its value is one of the names matched in getScreenXml, or absent for the category list.
     */
    static final String EXTRA_SCREEN = "screen";

    /**
     * These two are plain string keys, looked up directly instead of through StringResources ids
     * as find does.
     */
    static final String KEY_CLEAR_CACHE = "clear_cache";
    static final String KEY_DEFAULT_LAUNCHER = "default_launcher";

    /**
     * Number of drawer animations a free user may choose from.
     */
    static final int FREE_ANIMATIONS = 2;

    /**
     * The gesture lists, their defaults, and the prefix of the keys that hold their app or
     * shortcut target (prefix + "app_name", prefix + "shortcut_name").
     */
    static final int[] GESTURE_KEYS = {
            StringResources.pref_home_button_action_key, StringResources.pref_menu_button_action_key,
            StringResources.pref_longpress_menu_button_action_key, StringResources.pref_pinch_in_key,
            StringResources.pref_pinch_out_key, StringResources.pref_swipe_up_key,
            StringResources.pref_swipe_down_key, StringResources.pref_swipe_up_two_fingers_key,
            StringResources.pref_swipe_down_two_fingers_key
    };
    /**
     * Parallel to GESTURE_KEYS: entry i is the default for key i, used in updateSummaries when
     * nothing is stored.
     */
    static final int[] GESTURE_DEFAULTS = {
            StringResources.pref_home_button_action_default, StringResources.pref_menu_button_action_default,
            StringResources.pref_longpress_menu_button_action_default, StringResources.pref_pinch_in_default,
            StringResources.pref_pinch_out_default, StringResources.pref_swipe_up_default,
            StringResources.pref_swipe_down_default, StringResources.pref_swipe_up_two_fingers_default,
            StringResources.pref_swipe_down_two_fingers_default
    };
    /**
     * Also parallel to GESTURE_KEYS. For index 5, swipe up, updateSummaries passes
     * "swipe_up_app_name" and "swipe_up_shortcut_name". All three arrays must keep the same length
     * and order, or summaries pair keys with the wrong defaults.
     */
    static final String[] GESTURE_PREFIXES = {
            "home_button_action_", "menu_button_action_", "long_press_menu_action_", "pinch_in_",
            "pinch_out_", "swipe_up_", "swipe_down_", "two_fingers_swipe_up_", "two_fingers_swipe_down_"
    };

    /**
     * Built in onCreate around store; every binding and summary update goes through it.
     */
    SettingsController controller;

    ShortcutStore store;

    String screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance().init(this);
        // Read after init above, so the store comes from the configured instance.
        store = AppConfig.getInstance().shortcutStore;
        controller = new SettingsController(this, store);

        // Null when the extra is missing, which selects the category screen here and in
        // bindPreferences.
        screen = getIntent().getStringExtra(EXTRA_SCREEN);
        addPreferencesFromResource(getScreenXml(screen));
        // The activity title comes from the root screen of the loaded XML.
        setTitle(getPreferenceScreen().getTitle());
        bindPreferences(getPreferenceManager());
    }

    /**
     * Matches names exactly and case-sensitively; null or any other name falls back to the
     * category list.
     */
    int getScreenXml(String name) {
        if ("desktop".equals(name)) {
            return R.xml.settings_desktop;
        } else if ("dock".equals(name)) {
            return R.xml.settings_dock;
        } else if ("drawer".equals(name)) {
            return R.xml.settings_drawer;
        } else if ("folders".equals(name)) {
            return R.xml.settings_folders;
        } else if ("gestures".equals(name)) {
            return R.xml.settings_gestures;
        } else if ("system".equals(name)) {
            return R.xml.settings_system;
        } else if ("backup".equals(name)) {
            return R.xml.settings_backup;
        }
        return XmlResources.settings_categories;
    }

    /**
     * Turns the resource id into its key string first. It returns null when the shown screen has
     * no such preference, so every caller must allow a null result.
     */
    Preference find(int keyId) {
        return getPreferenceManager().findPreference(getString(keyId));
    }

    /**
     * Hands each preference of the shown screen to the controller; missing ones are skipped by
     * the controller itself.
     */
    void bindPreferences(PreferenceManager manager) {
        // Each branch touches only preferences from that screen's XML; the desktop and dock
        // screens bind nothing here.
        if ("drawer".equals(screen)) {
            // The limit passed is FREE_ANIMATIONS, 2.
            controller.limitListEntries(find(StringResources.pref_drawer_opening_animation_key), FREE_ANIMATIONS);
            // The cast assumes the hide-apps preference is a MultiSelectListPreference; a null
            // result is handled inside fillHiddenApps.
            fillHiddenApps((MultiSelectListPreference) find(StringResources.pref_hide_apps_key));
        } else if ("folders".equals(screen)) {
            controller.bindPreferenceChangeListener(manager, StringResources.pref_folder_preview_background_key);
        } else if ("gestures".equals(screen)) {
            for (int i = 0; i < GESTURE_KEYS.length; i++) {
                // Done for all nine gesture keys, in the GESTURE_KEYS order.
                controller.setupListPreference(manager, GESTURE_KEYS[i]);
            }
            controller.bindLaunchClick(manager, getString(StringResources.pref_double_tap_key),
                    getString(StringResources.pref_double_tap_default));
        } else if ("system".equals(screen)) {
            Preference iconPack = find(StringResources.pref_icon_pack_key);
            controller.bindOpenDialog(iconPack);
            // The same icon pack preference gets both the dialog binding and its summary.
            controller.setIconPackSummary(iconPack);
            controller.bindIconPackClick(find(StringResources.pref_more_icon_pack_key));
            // These two use the plain string keys, not resource ids.
            controller.bindClearCacheClick(manager.findPreference(KEY_CLEAR_CACHE));
            controller.bindDefaultClick(manager.findPreference(KEY_DEFAULT_LAUNCHER));
        } else if ("backup".equals(screen)) {
            controller.bindBackupClick(manager);
            controller.bindRestoreClick(manager);
            controller.bindSettingsResetClick(manager);
            controller.bindBackupShortcutsClick(manager);
            controller.bindRestoreShortcutsClick(manager);
        } else if (screen == null) {
            // Runs only on the category screen, where the about, rate and share entries are.
            controller.setTitleWithVersion(find(StringResources.pref_about_key),
                    getString(StringResources.application_name));
            controller.bindSecondaryClick(find(StringResources.pref_rate_app_key));
            controller.bindShareClick(find(StringResources.pref_share_app_key));
        }
    }

    /**
     * The launchable apps, by name; the values are the flattened component names.
     */
    void fillHiddenApps(MultiSelectListPreference preference) {
        // Leaves the screen unchanged when it has no hide-apps preference.
        if (preference == null) {
            return;
        }
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        CharSequence[] names = new CharSequence[apps.size()];
        CharSequence[] values = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo info = apps.get(i);
            names[i] = info.loadLabel(pm);
            // A launcher activity com.example.app.Main in package com.example.app gives the value
            // "com.example.app/com.example.app.Main". Stored selections must use this form to show
            // as checked.
            values[i] = info.activityInfo.packageName + "/" + info.activityInfo.name;
        }
        // Names and values are set in the same index order, so entry i and value i describe the
        // same app.
        preference.setEntries(names);
        preference.setEntryValues(values);
    }

    /**
     * Summaries that depend on stored values other than the preference's own.
     */
    void updateSummaries() {
        PreferenceManager manager = getPreferenceManager();
        // Runs on every resume and every stored change; screens with no branch keep their
        // summaries.
        if ("desktop".equals(screen)) {
            Preference grid = find(StringResources.pref_desktop_grid_key);
            if (grid != null) {
                String size = store.getString(getString(StringResources.pref_desktop_grid_key));
                // The grid summary shows the combined text stored under the grid key, or not_set
                // when nothing is stored yet.
                grid.setSummary(size != null ? size : getString(StringResources.not_set));
            }
        } else if ("gestures".equals(screen)) {
            for (int i = 0; i < GESTURE_KEYS.length; i++) {
                // The stored action, or that gesture's default, is passed with its two prefixed
                // keys so the controller can name a chosen app or shortcut.
                String action = store.getString(getString(GESTURE_KEYS[i]), getString(GESTURE_DEFAULTS[i]));
                controller.updateActionSummary(manager, GESTURE_KEYS[i], action,
                        GESTURE_PREFIXES[i] + "app_name", GESTURE_PREFIXES[i] + "shortcut_name");
            }
            Preference doubleTap = find(StringResources.pref_double_tap_key);
            if (doubleTap != null) {
                String action = store.getString(getString(StringResources.pref_double_tap_key),
                        getString(StringResources.pref_double_tap_default));
                CharSequence[] keys = LauncherUtils.getGestureOptionKeys(this, false);
                CharSequence[] names = LauncherUtils.getGestureOptionNames(this, false);
                // Shows the display name of the stored double-tap action. With no matching key the
                // summary stays as it was; the loop does not stop, so the last match wins.
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i].toString().equals(action)) {
                        doubleTap.setSummary(names[i]);
                    }
                }
                // For the two launch actions the summary is then updated again from the
                // double_tap_ keys, replacing the plain action name.
                if ("LAUNCH_APP".equals(action) || "LAUNCH_SHORTCUT".equals(action)) {
                    controller.updateActionSummary(manager, StringResources.pref_double_tap_key, action,
                            "double_tap_app_name", "double_tap_shortcut_name");
                }
            }
        } else if ("system".equals(screen)) {
            controller.setLauncherSummary(manager.findPreference(KEY_DEFAULT_LAUNCHER));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause; changes made while paused are picked up by
        // the updateSummaries call below.
        store.prefs.registerOnSharedPreferenceChangeListener(this);
        updateSummaries();
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, the reverse of the order in onResume.
        store.prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the controller, whatever the request code.
        controller.handleActivityResult(requestCode, resultCode, data);
        // The double tap's action comes back from the action editor, then its app or shortcut is asked for.
        Preference doubleTap = find(StringResources.pref_double_tap_key);
        // Request code 1 with the double-tap key echoed back as the component key marks a
        // double-tap pick from the action editor. The picked action key is then applied as a
        // preference change.
        if (requestCode == 1 && resultCode == RESULT_OK && doubleTap != null
                && doubleTap.getKey().equals(data.getStringExtra(ShortcutExtras.EXTRA_COMPONENT_KEY))) {
            controller.onPreferenceChange(doubleTap, data.getStringExtra(ShortcutExtras.EXTRA_COMPONENT_VALUE));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A change to either grid dimension rebuilds the combined summary text; rows "5" and
        // columns "4" give "5 x 4". Nothing is written until both values are stored.
        if (getString(StringResources.pref_desktop_grid_rows_key).equals(key)
                || getString(StringResources.pref_desktop_grid_columns_key).equals(key)) {
            String rows = store.getString(getString(StringResources.pref_desktop_grid_rows_key));
            String columns = store.getString(getString(StringResources.pref_desktop_grid_columns_key));
            if (rows != null && columns != null) {
                store.setGridSizeSummary(rows + " x " + columns);
            }
        }
        // Runs for every changed key, not only the grid keys.
        updateSummaries();
    }
}
