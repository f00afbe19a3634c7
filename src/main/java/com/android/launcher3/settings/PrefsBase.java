/*
 * Base for the typed preference wrappers: subclasses set prefs in their constructors, and every
 * getter, putter and remove checks it first. While prefs is null, reads return the caller's
 * default and writes and removals do nothing. Each write opens a new editor for one key and calls
 * apply, so later reads see the value at once while the disk write runs in the background.
 */
package com.android.launcher3.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public abstract class PrefsBase {
    protected Context context = null;
    /**
     * Public and not final, so a subclass or caller can swap the backing store after construction.
     */
    public SharedPreferences prefs = null;

    public PrefsBase(Context context) {
        this.context = context;
    }

    // string
    public String getString(String key, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void putString(String key, String value) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            // apply does not wait for the disk write and reports no failure.
            editor.apply();
        }
    }

    // int
    public int getInt(String key, int defaultValue) {
        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    // long
    public long getLong(String key, long defaultValue) {
        if (prefs != null) {
            return prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    // boolean
    public boolean getBoolean(String key, boolean defaultValue) {
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    // int by string
    public int getParsedInt(String key, int defaultValue) {
        try {
            // A missing key yields null, and parseInt(null) throws, as does text like "abc" or a
            // non-string value stored under the key; all of these return defaultValue, while "12"
            // returns 12.
            return Integer.parseInt(getString(key, null));
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    // string set
    public Set getStringSet(String key, Set defaultValue) {
        if (prefs != null) {
            return prefs.getStringSet(key, defaultValue);
        }
        return defaultValue;
    }

    public void putStringSet(String key, Set values) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(key, values);
            editor.apply();
        }
    }

    // remove
    public void remove(String key) {
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.apply();
        }
    }
}
