/*
 * Dialog button listener that cancels its dialog whichever button was pressed; the host is only
 * stored.
 */
package com.android.launcher3.settings;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SettingsHost host;

    CancelDialogListener(SettingsHost host) {
        this.host = host;
    }

    // OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
