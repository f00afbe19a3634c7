/*
 * Responds to the restore-shortcuts preference by listing saved data backups in a dialog when
 * external storage is mounted. Picking one passes control to RestoreChoiceListener, together with
 * the same list the adapter was filled from. An empty list, unmounted storage or any exception
 * shows a short toast instead of a dialog.
 */
package com.android.launcher3.settings;

import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.launcher3.LauncherUtils;
import com.android.launcher3.LayoutResources;
import com.android.launcher3.StringResources;

import java.util.List;

class RestoreShortcutsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsController owner;

    RestoreShortcutsClickListener(SettingsController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (LauncherUtils.isExternalStorageMounted()) {
            try {
                BackupManager manager = new BackupManager(this.owner.activity);
                List<String> backupFiles = manager.listDataBackups();
                // Only a non-empty list gets a dialog, so RestoreChoiceListener is never built
                // over an empty list.
                if (backupFiles.size() != 0) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            this.owner.activity,
                            LayoutResources.add_list_item);
                    // Rows are added in list order, so a row position equals the index into
                    // backupFiles.
                    for (String fileName : backupFiles) {
                        adapter.add(fileName);
                    }
                    // With no buttons and setCancelable(false), back and outside taps do not close
                    // the list; choosing a file does.
                    new AlertDialog.Builder(this.owner.activity)
                            .setTitle(StringResources.restore_shortcuts).setAdapter(adapter, new RestoreChoiceListener(this,
                                    backupFiles)).setCancelable(false).show();
                } else {
                    Toast.makeText(this.owner.activity, StringResources.no_backup_error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this.owner.activity, StringResources.unknow_error_msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.owner.activity, StringResources.sd_card_error, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
