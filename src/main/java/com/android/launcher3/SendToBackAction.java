package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

/**
 * Item menu entry that draws the item below the items it overlaps: its view moves to the start
 * of the container's children.
 */
class SendToBackAction implements View.OnClickListener {

    private final ItemInfo item;
    private final ShortcutsAndWidgetsContainer container;

    SendToBackAction(WorkspaceActions actions, ItemInfo item, ShortcutsAndWidgetsContainer container, ActionPopup popup) {
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Matches by identity, so only the view tagged with this exact ItemInfo moves. Nothing
            // happens when no child carries it.
            if (child.getTag() == item) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // The view is removed and re-added at index 0 with its own layout params. Children
                // draw in index order, so it ends up under the others.
                container.removeView(child);
                container.addView(child, 0, lp);
                container.invalidate();
                return;
            }
        }
    }
}
