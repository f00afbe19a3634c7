/*
 * Handles the restore preference. A click reads the list of settings backups from BackupManager
 * and shows it in a dialog, or a toast when storage is not mounted or the list is empty. Tapping
 * an entry calls onClick, which passes that file name to a BackupTask in restore mode.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StringResources;

import java.util.List;

/**
 * Lists the settings backups; the one tapped replaces the settings file and the app restarts.
 */
class RestoreSettingsClickListener implements Preference.OnPreferenceClickListener,
        DialogInterface.OnClickListener {

    final SettingsController owner;

    /**
     * Kept from the last click so onClick can turn the tapped row index back into a file name; the
     * dialog's adapter shows this same list, so indexes match.
     */
    private List<String> backupFiles;

    RestoreSettingsClickListener(SettingsController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (LauncherUtils.isExternalStorageMounted()) {
            backupFiles = new BackupManager(owner.activity).listSettingsBackups();
            // An empty list gives the no-backup toast instead of an empty dialog.
            if (backupFiles.size() != 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner.activity,
                        android.R.layout.simple_list_item_1, backupFiles);
                new AlertDialog.Builder(owner.activity)
                        .setTitle(StringResources.restore_settings).setAdapter(adapter, this).setCancelable(true).show();
            } else {
                Toast.makeText(owner.activity, StringResources.no_backup_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.activity, StringResources.sd_card_error, Toast.LENGTH_SHORT).show();
        }
        // Returns true in every case, so the click counts as handled.
        return true;
    }

    // a backup was tapped
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row, an index into backupFiles.
        new BackupTask(owner).execute(new String[]{"settings", "restore", backupFiles.get(which)});
    }
}
