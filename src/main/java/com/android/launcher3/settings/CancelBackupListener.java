/*
 * Closes the backup name dialog on Cancel; calling cancel rather than dismiss also fires any
 * cancel listener set on that dialog.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;

class CancelBackupListener implements DialogInterface.OnClickListener {
    final BackupShortcutsClickListener owner;

    CancelBackupListener(BackupShortcutsClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
