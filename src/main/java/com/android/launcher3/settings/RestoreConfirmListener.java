package com.android.launcher3.settings;

import android.content.DialogInterface;

/**
 * Runs the restore task on the confirmed backup file name.
 */
class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreChoiceListener owner;

    private final String value;

    RestoreConfirmListener(RestoreChoiceListener restoreChoiceListener, String value) {
        this.owner = restoreChoiceListener;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new BackupTask(this.owner.owner.owner).execute(new String[]{"data", "restore",
                this.value});
    }
}
