package com.android.launcher3;

import android.content.Context;

import java.io.File;

/**
 * Holds the app-wide parts: the icon cache, the model, the grid metrics of the home screen, and
 * the checks of the files the launcher reads and writes.
 */
public class AppFileManager {

    private static AppFileManager instance;

    /** Set by the home screen when it lays out its grid. */
    public GridMetrics gridMetrics;

    private Context context;
    private IconCache iconCache;

    private AppFileManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized AppFileManager getInstance() {
        if (instance == null) {
            instance = new AppFileManager();
        }
        return instance;
    }

    /** Keeps the application context; later calls change nothing. */
    public synchronized void init(Context context) {
        // The first context wins.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized IconCache getIconCache() {
        // Built from the context held at the first call, which is null before init.
        if (iconCache == null) {
            iconCache = new IconCache(context);
        }
        return iconCache;
    }

    public ModelManager getModel() {
        return ModelManager.getInstance();
    }

    /** The checker of icon files. */
    public static AppFileManager getFileHandler() {
        return getInstance();
    }

    /** True for an existing file that can be read. */
    public boolean canRead(File file) {
        return file != null && file.isFile() && file.canRead();
    }

    /** True when the file can be written: it exists and is writable, or its folder is. */
    public boolean canWrite(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory is never writable here.
            return file.isFile() && file.canWrite();
        }
        // A new file needs an existing, writable parent folder; a bare name with no parent gives
        // false.
        File parent = file.getParentFile();
        return parent != null && parent.isDirectory() && parent.canWrite();
    }
}
