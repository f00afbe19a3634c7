package com.android.launcher3.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.launcher3.LauncherProvider;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StringResources;

import java.io.File;

/**
 * The settings store: the app's default shared preferences, which hold the settings and the
 * gesture targets (names and intents of picked apps and shortcuts).
 */
public class ShortcutStore extends PrefsBase {

    static final String KEY_ICON_PACK_TITLE = "icon_pack_title";
    static final String KEY_ICON_PACK_TYPE = "icon_pack_type";

    public ShortcutStore(Context context) {
        super(context);

        // A null context leaves prefs unassigned here, so only the constructor of PrefsBase sets
        // it.
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public void setWorkspaceRows(int rows) {
        // Stored as text, so 5 is saved as "5". Reading this key with getInt would throw a
        // ClassCastException.
        putString(context.getString(StringResources.pref_desktop_grid_rows_key), String.valueOf(rows));
    }

    public void setWorkspaceColumns(int columns) {
        putString(context.getString(StringResources.pref_desktop_grid_columns_key), String.valueOf(columns));
    }

    /**
     * The text shown under the grid setting, e.g. "5 x 4".
     */
    public void setGridSizeSummary(String summary) {
        putString(context.getString(StringResources.pref_desktop_grid_key), summary);
    }

    public void setDockIconScale(int percent) {
        putString(context.getString(StringResources.pref_dock_icon_scale_key), String.valueOf(percent));
    }

    /**
     * The name of the app that is the default home screen now, or "" when none is set.
     */
    public String getDefaultHomeLabel() {
        String label = LauncherUtils.getDefaultHomeLabel(context);
        return label != null ? label : "";
    }

    public String getIconPackage() {
        // Defaults to "" so callers get no null when no icon pack has been picked.
        return getString(context.getString(StringResources.pref_icon_pack_key), "");
    }

    public void setIconPackage(String packageName) {
        putString(context.getString(StringResources.pref_icon_pack_key), packageName);
    }

    public void setIconPackTitle(String title) {
        // The title and type keys are fixed strings, unlike the other keys, which come from string
        // resources.
        putString(KEY_ICON_PACK_TITLE, title);
    }

    public void setIconPackType(String type) {
        putString(KEY_ICON_PACK_TYPE, type);
    }

    /**
     * Copies the home screen's database (the desktop and dock items) to the file.
     */
    public boolean exportTo(File file) {
        File db = context.getDatabasePath(LauncherProvider.DATABASE_NAME);
        // Returns false when no database exists yet. The target file is then left untouched.
        return db.exists() && LauncherUtils.copyFile(db, file);
    }

    /**
     * Replaces the home screen's database by the file; the process restarts afterwards to read it.
     */
    public boolean importFrom(File file) {
        File db = context.getDatabasePath(LauncherProvider.DATABASE_NAME);
        // Returns false when the file is missing, and the current database is left as it is.
        return file.exists() && LauncherUtils.copyFile(file, db);
    }
}
