package com.android.launcher3;

import android.view.View;

/**
 * Item menu entry that puts a resize frame around the widget, in the drag layer.
 */
class ResizeAction implements View.OnClickListener {

    private final WorkspaceActions actions;
    private final LauncherAppWidgetHostView widgetView;

    ResizeAction(WorkspaceActions actions, View view, ItemInfo item, LauncherAppWidgetHostView widgetView, ActionPopup popup) {
        this.actions = actions;
        this.widgetView = widgetView;
    }

    @Override
    public void onClick(View v) {
        // The widget sits in a ShortcutsAndWidgetsContainer held by its CellLayout.
        if (widgetView.getParent() != null && widgetView.getParent().getParent() instanceof CellLayout) {
            CellLayout cellLayout = (CellLayout) widgetView.getParent().getParent();
            // Nothing happens when the widget is detached or its container does not sit inside a
            // CellLayout. The frame is then placed in the drag layer.
            actions.launcher.getDragLayer().addResizeFrame(widgetView, cellLayout);
        }
    }
}
