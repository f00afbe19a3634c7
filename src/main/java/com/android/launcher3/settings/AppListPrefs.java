/*
 * Reads and writes entries of the private "ChildIndex" preferences file: a long per id under the
 * key "index_" plus the id, and four fixed string keys that read back as an empty string when
 * unset. A null context leaves prefs null, so reads return these defaults and writes do nothing.
 */
package com.android.launcher3.settings;

import android.content.Context;

public class AppListPrefs extends PrefsBase {
    public AppListPrefs(Context context) {
        super(context);

        if (context != null) {
            prefs = context.getSharedPreferences("ChildIndex", Context.MODE_PRIVATE);
        }
    }

    /**
     * For id 7 the key is "index_7", and an unset index reads as 0.
     */
    public long getIndex(long id) {
        return getLong("index_" + id, 0L);
    }

    public void setIndex(long id, long value) {
        putLong("index_" + id, value);
    }

    public String getAppList() {
        return getString("app_list", "");
    }

    public void setAppList(String value) {
        putString("app_list", value);
    }

    public String getAppListUsername() {
        return getString("app_list_username", "");
    }

    public void setAppListUsername(String value) {
        putString("app_list_username", value);
    }

    public String getAppListNum() {
        return getString("app_list_num", "");
    }

    public void setAppListNum(String value) {
        putString("app_list_num", value);
    }

    public String getAppListNumS() {
        return getString("app_list_num_s", "");
    }

    public void setAppListNumS(String value) {
        putString("app_list_num_s", value);
    }
}
