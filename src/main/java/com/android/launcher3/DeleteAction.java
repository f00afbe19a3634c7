package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Item menu entry that deletes the item from the database and takes its view off the screen.
 */
class DeleteAction implements View.OnClickListener {

    private final WorkspaceActions actions;
    private final View view;
    private final ItemInfo item;

    DeleteAction(WorkspaceActions actions, View view, ItemInfo item, ActionPopup popup) {
        this.actions = actions;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The database entry goes first, then the view's cells and the view itself.
        actions.removeItem(item);
        // Frees the item's cells; folders and widgets were already taken off by removeItem.
        actions.launcher.removeItemView(item);
        // A view without a ViewGroup parent is left as it is.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
