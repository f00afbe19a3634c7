package com.android.launcher3.settings;

import android.preference.Preference;

import com.android.launcher3.AppConfig;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StringResources2;

/**
 * Shares the configured link with the application name as the subject.
 */
class ShareClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;

	ShareClickListener(SettingsController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String subject = owner.activity.getString(StringResources2.application_name);
		String body = owner.activity.getString(StringResources2.share_launcher);
		LauncherUtils.shareText(subject, AppConfig.getInstance().shareLink, body, owner.activity);
		return true;
	}

}
