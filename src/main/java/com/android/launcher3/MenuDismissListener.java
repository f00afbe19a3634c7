package com.android.launcher3;

import android.widget.PopupWindow;

/**
 * Forgets the item menu once its popup is gone, so the next long press can open a new one.
 */
class MenuDismissListener implements PopupWindow.OnDismissListener {

    private final WorkspaceActions actions;

    MenuDismissListener(WorkspaceActions actions) {
        this.actions = actions;
    }

    @Override
    public void onDismiss() {
        // popupMenu is cleared before onMenuClosed runs, so that callback already sees no open
        // menu.
        actions.popupMenu = null;
        actions.onMenuClosed();
    }
}
