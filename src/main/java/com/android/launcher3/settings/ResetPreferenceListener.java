/*
 * Handles a click on the reset preference by asking for confirmation in a yes/no dialog, whose
 * buttons either start the reset or cancel.
 */
package com.android.launcher3.settings;

import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.android.launcher3.StringResources;

class ResetPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsController controller;

    ResetPreferenceListener(SettingsController controller) {
        this.controller = controller;
    }

    // OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        try {
            new AlertDialog.Builder(controller.activity)
                    .setTitle(StringResources.reset_settings)
                    .setMessage(StringResources.reset_confirm)
                    .setPositiveButton(StringResources.btn_yes, new ResetConfirmListener(this))
                    .setNegativeButton(StringResources.btn_no, new ResetCancelListener(this))
                    .show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog becomes a short "Error" toast
            // instead of an exception.
            Toast.makeText(controller.activity, "Error", Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the click as handled in either case.
        return true;
    }
}
