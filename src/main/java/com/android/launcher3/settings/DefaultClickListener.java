package com.android.launcher3.settings;

import android.preference.Preference;

import com.android.launcher3.LauncherUtils;

/**
 * Lets the user choose the default home app again.
 */
class DefaultClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;

    DefaultClickListener(SettingsController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Any failure is swallowed, so the tap simply does nothing when the reset throws.
        try {
            LauncherUtils.resetDefaultLauncher(owner.activity);
        } catch (Exception e) {
            // no home app could be started
        }
        // True marks the click as handled, even when the reset failed.
        return true;
    }
}
