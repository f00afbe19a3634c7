package com.android.launcher3.settings;

import android.os.AsyncTask;
import android.widget.Toast;

import com.android.launcher3.StringResources;

/**
 * Params are {type, method, name}: type "data" or anything else for settings, method "backup",
 * "reset" or anything else for restore.
 */
class BackupTask extends AsyncTask {
    final SettingsController fragment;
    BackupManager backup;
    boolean isData;
    boolean isBackup;
    boolean isReset;
    /**
     * Starts true so an operation that sets nothing counts as success.
     */
    boolean success = true;

    @Override
    protected Object doInBackground(Object... params) {
        // The varargs array must be a String[], as ResetConfirmListener builds it; any other array
        // type fails this cast.
        return runOperation((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Void)result);
    }

    BackupTask(SettingsController fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // Ignore preference changes while files are copied or deleted, until showResult clears the
        // flag.
        fragment.ignoreChanges = true;
        fragment.showProgressDialog();
        // Built on the UI thread before doInBackground, which only uses it.
        backup = new BackupManager(fragment.activity);
    }

    protected Void runOperation(String... params) {
        String type = params[0];
        String method = params[1];
        String name = params[2];

        // Only "reset" is checked on the settings side; with type "data" a reset method falls
        // through to restoreData.
        isData = type.equals("data");
        isBackup = method.equals("backup");
        isReset = method.equals("reset");

        try {
            if (isData) {
                if (isBackup) {
                    success = backup.backupData(name);
                } else {
                    success = backup.restoreData(name);
                }
            } else {
                if (isBackup) {
                    success = backup.backupSettings(name);
                } else if (isReset) {
                    // A reset counts as success whether or not a prefs file existed to delete.
                    success = true;
                    backup.deletePrefsFile();
                } else {
                    success = backup.restoreSettings(name);
                }
            }
        } catch (Exception e) {
            // Any thrown error becomes a failure toast instead of crashing the worker thread.
            success = false;
        }
        return null;
    }

    protected void showResult(Void param) {
        fragment.ignoreChanges = false;
        fragment.dismissProgressDialog();
        if (success) {
            Toast.makeText(fragment.activity, StringResources.operation_successfully,
                    Toast.LENGTH_SHORT).show();
            // After a restore or reset the process is killed one second later, so it restarts and
            // reads the changed files; the delay leaves time for the toast.
            if (!isBackup) {
                fragment.handler.postDelayed(new ProcessKillRunnable(this), 1000);
            }
        } else {
            Toast.makeText(fragment.activity, StringResources.unknow_error_msg,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
