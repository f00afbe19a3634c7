/*
 * Negative-button listener of the reset confirmation: it cancels the dialog and leaves the
 * settings as they are.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
    final ResetPreferenceListener parent;

    ResetCancelListener(ResetPreferenceListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
