/*
 * Positive-button listener of the reset confirmation: it starts a settings reset task, whose empty
 * file name the reset path never reads.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final ResetPreferenceListener parent;

    ResetConfirmListener(ResetPreferenceListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        new BackupTask(parent.controller).execute(new String[]{"settings", "reset", ""});
    }
}
