/*
 * Copies the app's default preferences XML file to and from a settings folder on external storage,
 * deletes it for a reset, and hands data backups to the shortcut store's export and import. The
 * constructor must run before any other call because it sets the three folders. Those folders are
 * static and shared by every instance, so each new instance replaces the paths of the last one.
 * Both backup folders sit under Android/data/ plus the application name on external storage.
 */
package com.android.launcher3.settings;

import android.content.Context;
import android.os.Environment;

import com.android.launcher3.AppConfig;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StringResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupManager {
    private Context context = null;
    /**
     * Parent of the files directory, which is the app data directory that holds shared_prefs.
     */
    private static File appDataDir = null;
    private static File settingsDir = null;
    private static File backupDir = null;

    public BackupManager(Context context) {
        this.context = context;
        appDataDir = context.getFilesDir().getParentFile();
        String extDir = "/Android/data/" + context.getString(StringResources.application_name) + "/";
        settingsDir = new File(Environment.getExternalStorageDirectory(), extDir + "settings/");
        backupDir = new File(Environment.getExternalStorageDirectory(), extDir + "data/");
    }

    public boolean backupSettings(String filename) {
        if (!settingsDir.exists()) {
            settingsDir.mkdirs();
        }
        final File srcFile = new File(appDataDir, getPrefsPath(context.getPackageName() + "_preferences"));
        final File destFile = new File(settingsDir, filename);
        // A missing preferences file leaves nothing to copy, so this reports success; otherwise
        // the result is whatever copyFile returns.
        return srcFile.exists() ? (LauncherUtils.copyFile(srcFile, destFile)) : true;
    }

    public boolean restoreSettings(String filename) {
        final File destFile = new File(appDataDir, getPrefsPath(context.getPackageName() + "_preferences"));
        final File srcFile = new File(settingsDir, filename);
        // A backup name with no matching file also reports success and leaves the current
        // preferences file untouched.
        return srcFile.exists() ? (LauncherUtils.copyFile(srcFile, destFile)) : true;
    }

    public void deletePrefsFile() {
        final File prefsFile = new File(appDataDir, getPrefsPath(context.getPackageName() + "_preferences"));
        if (prefsFile.exists()) {
            prefsFile.delete();
        }
    }

    private String getPrefsPath(String name) {
        // For a package a.b this gives /shared_prefs/a.b_preferences.xml, resolved under
        // appDataDir by the File constructor.
        return "/shared_prefs/" + name + ".xml";
    }

    public boolean backupData(String filename) {
        final File dataFile = new File(backupDir, filename);
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        return AppConfig.getInstance().shortcutStore.exportTo(dataFile);
    }

    public boolean restoreData(String filename) {
        final File dataFile = new File(backupDir, filename);
        return AppConfig.getInstance().shortcutStore.importFrom(dataFile);
    }

    public List listSettingsBackups() {
        return listFilesIn(settingsDir);
    }

    public List listDataBackups() {
        return listFilesIn(backupDir);
    }

    /**
     * Returns names, not full paths, of the plain files directly inside dir; subfolders are
     * skipped, and a missing folder gives an empty list.
     */
    public List listFilesIn(File dir) {
        final List result = new ArrayList();

        if (dir.exists() && dir.isDirectory()) {
            // listFiles returns null on an I/O error, which lists nothing.
            final File[] files = dir.listFiles();

            for (int i = 0; files != null && i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    result.add(files[i].getName());
                }
            }
        }
        return result;
    }
}
