/*
 * Tests backing up and restoring the home screen database file through the settings backup screen.
 * setUp opens the screen and runs async work inline. It also queries the launcher provider once so
 * the database file exists, and the tests compare the raw bytes of the database and its backup
 * copy. backup and restore drive the dialogs through SettingsTestUtil, and restore also checks the
 * confirmation message before answering it.
 */
package com.android.launcher3.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.launcher3.LauncherProvider;
import com.android.launcher3.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.android.launcher3.settings.SettingsTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupShortcutsTest {

    SettingsHost host;

    @Before
    public void setUp() {
        resetSingletons();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = open("backup");
        // the home screen's database, created by its provider
        Cursor c = host.getContentResolver().query(LauncherProvider.CONTENT_URI, null, null, null, null);
        // The query is made only so the provider creates its database; the cursor is closed at
        // once.
        c.close();
    }

    File db() {
        // The provider's database file, in the app's databases directory.
        return host.getDatabasePath(LauncherProvider.DATABASE_NAME);
    }

    File backupFile(String name) {
        // Shortcut backups sit in data/, beside the settings/ directory used for settings backups.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/Home/data/" + name);
    }

    /** Taps "back up shortcuts", types the name and presses the button. */
    void backup(String name, int button) {
        tap(host, pref(host, StringResources.pref_backup_shortcuts_key));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        button(button);
    }

    /** Taps "restore shortcuts", picks the file and answers the confirmation. */
    void restore(String name, int button) {
        tap(host, pref(host, StringResources.pref_restore_shortcuts_key));
        // Each test writes at most one backup file, so the named backup is expected at index 0.
        assertEquals(name, dialogList().getAdapter().getItem(0));
        chooseInDialog(0);
        assertEquals("Restore this backup? The app restarts afterwards.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        button(button);
    }

    @Test
    public void backupAndRestoreOfShortcutsWithConfirmAndCancel() throws Exception {
        assertTrue(db().exists());
        byte[] first = Files.readAllBytes(db().toPath());
        backup("first.bak", DialogInterface.BUTTON_POSITIVE);
        // The backup must be a byte-for-byte copy of the database.
        assertArrayEquals(first, Files.readAllBytes(backupFile("first.bak").toPath()));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // Cancelling the name dialog must write no file.
        backup("never.bak", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(backupFile("never.bak").exists());

        // Overwrites the database with three bytes so a restore is easy to detect.
        Files.write(db().toPath(), new byte[] {1, 2, 3});
        restore("first.bak", DialogInterface.BUTTON_NEGATIVE);
        // Declining the confirmation leaves the database untouched.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(db().toPath()));

        restore("first.bak", DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(first, Files.readAllBytes(db().toPath()));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreWithNoBackupOnlyWarns() {
        tap(host, pref(host, StringResources.pref_restore_shortcuts_key));
        // No backup file exists in this test, so restore only shows a toast and opens no dialog.
        assertEquals("No backup found", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
