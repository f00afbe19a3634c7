/*
 * Starts the restore once the user confirms. It follows three owner links up to the
 * SettingsController and runs a BackupTask with a restore command and the chosen file name.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreChoiceListener owner;

    private final String fileName;

    RestoreConfirmListener(RestoreChoiceListener restoreChoiceListener, String fileName) {
        this.owner = restoreChoiceListener;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new BackupTask(this.owner.owner.owner).execute(new String[]{"data", "restore",
                this.fileName});
    }
}
