package com.android.launcher3;

import android.view.ViewGroup;

/**
 * Keeps which folder is open. State 1 is open; state 0 closes the folder and takes its view off
 * the screen.
 */
public class FolderManager {
    private Folder openFolder;

    /**
     * Held only while a folder is open; updateFolderState sets it back to null when that folder
     * closes.
     */
    void setOpenFolder(Folder folder) {
        openFolder = folder;
    }

    public Folder getOpenFolder() {
        return openFolder;
    }

    public void updateFolderState(FolderInfo info, int state) {
        // Only a close (state 0) of the folder now open does anything; any other state or info
        // changes nothing.
        if (state == 0 && openFolder != null && openFolder.info == info) {
            if (openFolder.getParent() != null) {
                ((ViewGroup) openFolder.getParent()).removeView(openFolder);
            }
            openFolder = null;
        }
    }
}
