package com.android.launcher3;

import android.view.View;

/**
 * Item menu entry that draws the item above the items it overlaps: its view moves to the end of
 * the container's children.
 */
class BringToFrontAction implements View.OnClickListener {

    private final ItemInfo item;
    private final ShortcutsAndWidgetsContainer container;

    BringToFrontAction(WorkspaceActions actions, ItemInfo item, ShortcutsAndWidgetsContainer container, ActionPopup popup) {
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Compared by identity: the tag must be this very ItemInfo object.
            if (child.getTag() == item) {
                child.bringToFront();
                // Only the drawing order changes; invalidate redraws the children in the new
                // order.
                container.invalidate();
                return;
            }
        }
    }
}
