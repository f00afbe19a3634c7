/*
 * Tests the backup, restore and reset entries of the settings backup screen against real files.
 * setUp opens the "backup" screen with storage mounted and makes async tasks run on the calling
 * thread, so each tap's file work finishes before its result is posted to the main looper. The
 * preferences file and the backups are found by path, under the app's data directory and on
 * external storage. SettingsTestUtil helpers tap preferences, press dialog buttons and pick list
 * items.
 */
package com.android.launcher3.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.android.launcher3.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static com.android.launcher3.settings.SettingsTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupSettingsTest {

    SettingsHost host;

    @Before
    public void setUp() {
        // Clears singletons left by earlier tests before the screen opens.
        resetSingletons();
        // Backups need mounted storage; one test switches it to removed later to check the
        // warning.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the task's work runs at once; its result still goes through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = open("backup");
    }

    File prefsFile() {
        // The default shared preferences file is <data
        // dir>/shared_prefs/<package>_preferences.xml, and the parent of getFilesDir is the data
        // dir.
        return new File(host.getFilesDir().getParentFile(), "shared_prefs/" + host.getPackageName() + "_preferences.xml");
    }

    File settingsBackup(String name) {
        // Settings backups are named files under this directory on external storage.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/Home/settings/" + name);
    }

    /** Stores a setting the way the settings screens do and waits until it is on disk. */
    void store(String value) {
        host.store.putString(host.getString(StringResources.pref_pinch_in_key), value);
        // QueuedWork.waitToFinish blocks until pending preference writes are flushed, so the
        // backup copies a file that already holds the value.
        android.app.QueuedWork.waitToFinish();
    }

    void backup(String name) {
        tap(host, pref(host, StringResources.pref_backup_settings_key));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        // The name field starts as today's date in yyyyMMdd form followed by ".bak".
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".bak", input.getText().toString());
        input.setText(name);
        button(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void backupAndRestoreOfSettings() throws Exception {
        store("APP_DRAWER");
        backup("one.bak");
        // Confirming the name makes the screen ask for the write-storage permission, with request
        // code 100.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(100, shadowOf(host).getLastRequestedPermission().requestCode);
        assertTrue(new String(Files.readAllBytes(settingsBackup("one.bak").toPath())).contains("APP_DRAWER"));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        store("RECENT_APPS");
        backup("two.bak");
        assertTrue(new String(Files.readAllBytes(settingsBackup("two.bak").toPath())).contains("RECENT_APPS"));

        tap(host, pref(host, StringResources.pref_restore_settings_key));
        assertEquals(2, dialogList().getAdapter().getCount());
        // The order of the listed backups is not fixed, so the index is chosen by checking what
        // item 0 is.
        chooseInDialog(dialogList().getAdapter().getItem(0).equals("one.bak") ? 0 : 1);
        assertTrue(new String(Files.readAllBytes(prefsFile().toPath())).contains("APP_DRAWER"));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // the process restarts a second later to read the restored file
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Advancing the clock by one second lets the delayed kill run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void progressDialogShowsWhileTheTaskRuns() {
        // This executor checks the screen at the moment the task is handed over: the progress
        // dialog is showing and the controller is ignoring changes. It then runs the work inline.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(host.controller.ignoreChanges);
            r.run();
        });
        backup("p.bak");
        // Once the result is delivered, the dialog is dismissed and ignoreChanges is cleared
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(host.controller.ignoreChanges);
    }

    @Test
    public void restoreWithoutBackupAndMissingStorageOnlyWarn() {
        // No backup has been written in this test, so restore only shows a toast and opens no
        // dialog.
        tap(host, pref(host, StringResources.pref_restore_settings_key));
        assertEquals("No backup found", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With storage removed, backup warns before the name dialog is shown.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(host, pref(host, StringResources.pref_backup_settings_key));
        assertEquals("Storage is not available", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resetAsksFirstAndDeletesTheSettingsFileOnYes() {
        store("APP_DRAWER");
        tap(host, pref(host, StringResources.pref_reset_settings_key));
        // Declining leaves the preferences file in place and shows no toast.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefsFile().exists());
        assertNull(ShadowToast.getLatestToast());

        tap(host, pref(host, StringResources.pref_reset_settings_key));
        assertEquals("Reset settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        button(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefsFile().exists());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }
}
