package com.android.launcher3;

import android.view.View;

/**
 * Item menu entry that opens EditIconActivity for the item's label and icon.
 */
class EditAction implements View.OnClickListener {

    private final WorkspaceActions actions;
    private final View view;
    private final ItemInfo item;

    EditAction(WorkspaceActions actions, View view, ItemInfo item, ActionPopup popup) {
        this.actions = actions;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only starts the edit; the result is applied when EditIconActivity returns.
        actions.editItem(view, item);
    }
}
