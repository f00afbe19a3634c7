package com.android.launcher3.settings;

import android.preference.Preference;

class LaunchTargetClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;
    
    private final String key;

    private final String value;



	LaunchTargetClickListener(SettingsController owner, String key, String value) {
		this.owner = owner;
		this.key = key;
        this.value = value;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Opens the editor with only the component pair set, using the stored value for key or the
		// given default when nothing is stored.
		owner.startActionEditor(null, null, key, 
        owner.helper.getString(key, value), null, null);
		return true;
	}

}
