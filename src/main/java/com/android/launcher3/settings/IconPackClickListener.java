/*
 * Opens a Play Store search for icon packs when its preference is tapped, by building a VIEW
 * intent from the search URL that LauncherUtils returns.
 */
package com.android.launcher3.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.android.launcher3.LauncherUtils;

class IconPackClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;

	IconPackClickListener(SettingsController owner) {
		this.owner = owner;
	}

	@Override
    public boolean onPreferenceClick(Preference preference) {
        // If no app can handle the URL, the exception is swallowed and the click still counts as
        // handled.
        try {
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(LauncherUtils.getPlayStoreSearchUrl("icon pack")));
            browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.owner.activity.startActivity(browser);
        } catch (Exception e) {
            // ignore
        }
        return true;
    }

}
