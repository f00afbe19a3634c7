/*
 * Opens the action editor for one stored launch target when its preference is clicked. It passes
 * only the component key, together with the value the store returns for that key using the given
 * fallback.
 */
package com.android.launcher3.settings;

import android.preference.Preference;

class LaunchTargetClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;
    
    private final String key;

    private final String defaultValue;



	LaunchTargetClickListener(SettingsController owner, String key, String defaultValue) {
		this.owner = owner;
		this.key = key;
        this.defaultValue = defaultValue;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		owner.startActionEditor(null, null, key, 
        owner.store.getString(key, defaultValue), null, null);
		return true;
	}

}
