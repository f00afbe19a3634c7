/*
 * Handles a tap on one backup file in the restore list by asking for confirmation in a second
 * dialog. Yes hands the chosen file name to RestoreConfirmListener, and No goes to
 * CancelRestoreListener.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.android.launcher3.StringResources;

import java.util.List;

class RestoreChoiceListener implements DialogInterface.OnClickListener {
    final RestoreShortcutsClickListener owner;

    private final List<String> backupFiles;

    RestoreChoiceListener(RestoreShortcutsClickListener owner, List<String> backupFiles) {
        this.owner = owner;
        this.backupFiles = backupFiles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes backupFiles directly and relies on the adapter order matching the list.
        String fileName = this.backupFiles.get(which);
        // owner.owner is the SettingsController, whose activity hosts the confirmation dialog; the
        // list dialog itself is dismissed by the item tap.
        new AlertDialog.Builder(this.owner.owner.activity)
                .setTitle(StringResources.restore_shortcuts)
                .setMessage(StringResources.restore_confirm)
                .setPositiveButton(StringResources.btn_yes, new RestoreConfirmListener(this, fileName))
                .setNegativeButton(StringResources.btn_no, new CancelRestoreListener(this)).show();
    }
}
