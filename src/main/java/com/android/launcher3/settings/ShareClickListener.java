/*
 * Shares the app when its preference is clicked: the app name becomes the subject, and the
 * share_launcher text and the configured share link are passed to LauncherUtils.shareText with the
 * activity.
 */
package com.android.launcher3.settings;

import android.preference.Preference;

import com.android.launcher3.AppConfig;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StringResources;

class ShareClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;

	ShareClickListener(SettingsController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String subject = owner.activity.getString(StringResources.application_name);
		String body = owner.activity.getString(StringResources.share_launcher);
		LauncherUtils.shareText(subject, AppConfig.getInstance().shareLink, body, owner.activity);
		return true;
	}

}
