/*
 * Responds to the backup-shortcuts preference by asking for storage write permission and then, if
 * external storage is mounted, showing a dialog whose text field is prefilled with a date-based
 * file name. OK hands that field to BackupConfirmListener and Cancel goes to CancelBackupListener.
 * Unmounted storage, or any exception while building the dialog, ends in a short toast instead of
 * a dialog.
 */
package com.android.launcher3.settings;

import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.launcher3.LauncherDimens;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StringResources;

class BackupShortcutsClickListener implements Preference.OnPreferenceClickListener {

    final SettingsController owner;

    BackupShortcutsClickListener(SettingsController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The permission request does not block, so the mount check and dialog below run whether
        // or not the user has answered it yet.
        this.owner.requestStoragePermission();
        if (LauncherUtils.isExternalStorageMounted()) {
            try {
                FrameLayout frameLayout = new FrameLayout(this.owner.activity);
                EditText editText = new EditText(this.owner.activity);
                // The prefill is eight date digits followed by .bak, from getBackupFileName, and
                // the user may edit it before confirming.
                editText.setText(this.owner.getBackupFileName());
                // All four margins use dialog_margin.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = this.owner.activity.getResources().getDimensionPixelOffset(
                        LauncherDimens.dialog_margin);
                layoutParams.bottomMargin = margin;
                layoutParams.topMargin = margin;
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin;
                // The margins only take effect because the EditText sits inside this FrameLayout;
                // setView receives the frame, not the field itself.
                frameLayout.addView(editText, layoutParams);
                new AlertDialog.Builder(
                        this.owner.activity)
                        .setTitle(StringResources.name_of_backup).setView(frameLayout)
                        .setPositiveButton(StringResources.ok, new BackupConfirmListener(this, editText)).setNegativeButton(
                                StringResources.cancel, new CancelBackupListener(this)).show();
            } catch (Exception e) {
                Toast.makeText(this.owner.activity, StringResources.unknow_error_msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.owner.activity, StringResources.sd_card_error, Toast.LENGTH_SHORT).show();
        }
        // Returns true in every branch, so the click always counts as handled.
        return true;
    }
}
