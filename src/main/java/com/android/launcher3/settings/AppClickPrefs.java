/*
 * Keeps a click count per id in the private "AppClicks" preferences file; with a null context
 * nothing is stored, so every count reads as 0.
 */
package com.android.launcher3.settings;

import android.content.Context;

public class AppClickPrefs extends PrefsBase {
    public AppClickPrefs(Context context) {
        super(context);

        if (context != null) {
            prefs = context.getSharedPreferences("AppClicks", Context.MODE_PRIVATE);
        }
    }

    public int getClickCount(String id) {
        return getInt(id, 0);
    }

    public void setClickCount(String id, int value) {
        putInt(id, value);
    }
}
