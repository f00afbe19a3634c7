/*
 * Runs one backup, restore or reset off the UI thread, showing a progress dialog and setting the
 * controller's ignoreChanges while it works. The caller passes three strings: type, method and
 * file name. onPreExecute runs on the UI thread before the work and creates the BackupManager, and
 * the outcome is kept in fields that showResult reads afterwards.
 */
package com.android.launcher3.settings;

import android.os.AsyncTask;
import android.widget.Toast;

import com.android.launcher3.StringResources;

class BackupTask extends AsyncTask {
    final SettingsController controller;
    BackupManager backupManager;
    boolean isData;
    boolean isBackup;
    boolean isReset;
    boolean success = true;

    @Override
    protected Object doInBackground(Object... params) {
        return runOperation((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Void)result);
    }

    BackupTask(SettingsController controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected void onPreExecute() {
        controller.ignoreChanges = true;
        controller.showProgressDialog();
        backupManager = new BackupManager(controller.activity);
    }

    protected Void runOperation(String... params) {
        String type = params[0];
        String method = params[1];
        String name = params[2];

        // Any type other than "data" means settings, and any method other than "backup" or "reset"
        // means restore; for data, "reset" also takes the restore branch.
        isData = type.equals("data");
        isBackup = method.equals("backup");
        isReset = method.equals("reset");

        try {
            if (isData) {
                if (isBackup) {
                    success = backupManager.backupData(name);
                } else {
                    success = backupManager.restoreData(name);
                }
            } else {
                if (isBackup) {
                    success = backupManager.backupSettings(name);
                } else if (isReset) {
                    success = true;
                    backupManager.deletePrefsFile();
                } else {
                    success = backupManager.restoreSettings(name);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed copy, is reported as failure instead of ending the
            // task.
            success = false;
        }
        return null;
    }

    protected void showResult(Void param) {
        controller.ignoreChanges = false;
        controller.dismissProgressDialog();
        if (success) {
            Toast.makeText(controller.activity, StringResources.operation_successfully,
                    Toast.LENGTH_SHORT).show();
            // After a successful restore or reset the process is killed 1000 ms later, which
            // leaves time for the toast to appear first.
            if (!isBackup) {
                controller.handler.postDelayed(new ProcessKillRunnable(this), 1000);
            }
        } else {
            Toast.makeText(controller.activity, StringResources.unknow_error_msg,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
