/*
 * The first click builds a title array from the folder's contents, in list order, and shows it in
 * a dialog. The dialog's item click looks up the same index in those contents and launches that
 * shortcut.
 */
package com.android.launcher3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Item menu entry of a folder: a dialog listing the folder's items; tapping one launches it.
 */
class ItemsAction implements View.OnClickListener, DialogInterface.OnClickListener {

    private final WorkspaceActions actions;
    private final FolderInfo folder;

    ItemsAction(WorkspaceActions actions, ItemInfo item, ActionPopup popup) {
        this.actions = actions;
        this.folder = (FolderInfo) item;
    }

    @Override
    public void onClick(View v) {
        CharSequence[] titles = new CharSequence[folder.contents.size()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = folder.contents.get(i).title;
            // A null title becomes an empty string, so each entry keeps its place and an index
            // stays matched with the contents list as long as it doesn't change while the dialog
            // is open.
            titles[i] = title == null ? "" : title;
        }
        new AlertDialog.Builder(actions.launcher)
                .setTitle(folder.title)
                .setItems(titles, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShortcutInfo info = folder.contents.get(which);
        // Items with no intent are skipped; a failed start shows a toast rather than throwing.
        if (info.intent != null) {
            actions.launcher.startActivitySafely(null, info.intent, info);
        }
    }
}
