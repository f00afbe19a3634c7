package com.android.launcher3.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the app's page in the store, where it can be rated; any failure is ignored.
 */
class SecondaryClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;

    SecondaryClickListener(SettingsController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // With no app for the market scheme, startActivity throws and the catch below turns
            // the tap into a no-op.
            Intent market = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + owner.activity.getPackageName()));
            // A new task keeps the store out of the settings' back stack.
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.activity.startActivity(market);
        } catch (Exception e) {
            // ignore
        }
        return true;
    }
}
