/*
 * Ends the app's own process when run; the task is only stored.
 */
package com.android.launcher3.settings;

class ProcessKillRunnable implements Runnable {
    final BackupTask task;

    ProcessKillRunnable(BackupTask task) {
        this.task = task;
    }

    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
