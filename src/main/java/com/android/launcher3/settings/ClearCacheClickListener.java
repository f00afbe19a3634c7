/*
 * Clears the launcher cache through LauncherUtils when its preference is clicked, using the
 * controller's activity as context, and always reports the click as handled.
 */
package com.android.launcher3.settings;

import android.preference.Preference;

import com.android.launcher3.LauncherUtils;

class ClearCacheClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;

	ClearCacheClickListener(SettingsController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		LauncherUtils.clearCache(this.owner.activity);
		return true;
	}

}
