/*
 * Handles the OK button of the backup name dialog: it reads the name typed into the field and,
 * only when that name is non-empty, starts a BackupTask for the settings controller.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class BackupConfirmListener implements DialogInterface.OnClickListener {
    final BackupShortcutsClickListener owner;

    private final EditText input;

    BackupConfirmListener(BackupShortcutsClickListener listener, EditText editText) {
        this.owner = listener;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fileName = this.input.getText().toString();
        if (!TextUtils.isEmpty(fileName)) {
            // owner.owner reaches the SettingsController through the listener that built this
            // dialog; the three strings go to the task as its execute parameters.
            new BackupTask(this.owner.owner).execute(new String[]{"data", "backup", fileName});
        }
    }
}
