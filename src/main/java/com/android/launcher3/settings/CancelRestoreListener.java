/*
 * Closes the restore confirmation dialog when No is pressed, by cancelling it, so no restore
 * starts for the chosen file.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;

class CancelRestoreListener implements DialogInterface.OnClickListener {
    final RestoreChoiceListener owner;

    CancelRestoreListener(RestoreChoiceListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
