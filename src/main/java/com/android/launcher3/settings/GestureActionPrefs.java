/*
 * Stores per-id gesture settings in the app's default preferences, or in a SharedPreferences
 * passed in. Each gesture key is its prefix plus the id, such as "tap_5"; tap defaults to "OPEN"
 * and both swipes to "NONE". clearGestureActions removes those keys along with the app, component,
 * intent and shortcut keys that go with each gesture.
 */
package com.android.launcher3.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GestureActionPrefs extends PrefsBase {
    public GestureActionPrefs(Context context) {
        super(context);

        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public GestureActionPrefs(Context context, SharedPreferences prefs) {
        super(context);
        // A null prefs passed here makes every read return its default and every write do nothing.
        this.prefs = prefs;
    }

    public String getTapAction(long id) {
        return getString("tap_" + id, "OPEN");
    }

    public void setTapAction(long id, String value) {
        putString("tap_" + id, value);
    }

    public String getSwipeUpAction(long id) {
        return getString("swipe_up_" + id, "NONE");
    }

    public void setSwipeUpAction(long id, String value) {
        putString("swipe_up_" + id, value);
    }

    public String getSwipeDownAction(long id) {
        return getString("swipe_down_" + id, "NONE");
    }

    public void setSwipeDownAction(long id, String value) {
        putString("swipe_down_" + id, value);
    }

    public String getStoredString(String key) {
        // Unlike the gesture getters, an unset key reads as null.
        return getString(key, null);
    }

    public void setStoredString(String key, String value) {
        putString(key, value);
    }

    public void clearGestureActions(long id) {
        // Removes 18 keys for this id: one action key and five detail keys for each of tap, swipe
        // up and swipe down.
        remove("tap_" + id);
        remove("swipe_up_" + id);
        remove("swipe_down_" + id);
        remove("tap_app_" + id);
        remove("tap_component_" + id);
        remove("tap_intent_" + id);
        remove("tap_shortcut_name_" + id);
        remove("tap_shortcut_intent_" + id);
        remove("swipe_up_app_" + id);
        remove("swipe_up_component_" + id);
        remove("swipe_up_intent_" + id);
        remove("swipe_up_shortcut_name_" + id);
        remove("swipe_up_shortcut_intent_" + id);
        remove("swipe_down_app_" + id);
        remove("swipe_down_component_" + id);
        remove("swipe_down_intent_" + id);
        remove("swipe_down_shortcut_name_" + id);
        remove("swipe_down_shortcut_intent_" + id);
    }
}
