/*
 * Builds a fresh IconPackDialog around the controller on every click of the bound preference and
 * shows it, so no dialog object is reused between clicks.
 */
package com.android.launcher3.settings;

import android.preference.Preference;

class OpenDialogClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;

    OpenDialogClickListener(SettingsController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final IconPackDialog dialog = new IconPackDialog(owner);
        dialog.createDialog().show();
        return true;
    }

}
