/*
 * Handles the backup preference. A click first asks the controller for storage permission, then
 * shows a name dialog seeded with owner.getBackupFileName(), or a toast when external storage is
 * not mounted. The dialog's OK button calls onClick here, which hands the typed name to a
 * BackupTask.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StringResources;

/**
 * Asks for a backup file name, defaulting to the dated name, and copies the settings file on OK.
 */
class BackupSettingsClickListener implements Preference.OnPreferenceClickListener,
        DialogInterface.OnClickListener {

    final SettingsController owner;

    /**
     * Replaced on each preference click; onClick reads the text from whichever field the most
     * recent dialog showed.
     */
    private EditText input;

    BackupSettingsClickListener(SettingsController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        owner.requestStoragePermission();
        if (LauncherUtils.isExternalStorageMounted()) {
            input = new EditText(owner.activity);
            input.setText(owner.getBackupFileName());
            new AlertDialog.Builder(owner.activity)
                    .setTitle(StringResources.backup_settings).setView(input)
                    .setPositiveButton(StringResources.ok, this)
                    .setNegativeButton(StringResources.cancel, new CancelDialogListener((SettingsHost) owner.activity)).show();
        } else {
            Toast.makeText(owner.activity, StringResources.sd_card_error, Toast.LENGTH_SHORT).show();
        }
        // Returns true in every case, so the click counts as handled.
        return true;
    }

    // OK in the name dialog
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fileName = input.getText().toString();
        // An empty name starts no task and gives no message; the dialog just closes.
        if (!TextUtils.isEmpty(fileName)) {
            // The first two strings pick the settings backup operation; the third is the file name
            // as typed.
            new BackupTask(owner).execute(new String[]{"settings", "backup", fileName});
        }
    }
}
