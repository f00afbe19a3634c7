package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Item menu entry that asks the system to uninstall the shortcut's app.
 */
class UninstallAction implements View.OnClickListener {

    private final WorkspaceActions actions;
    private final ItemInfo item;

    UninstallAction(WorkspaceActions actions, ItemInfo item, ActionPopup popup) {
        this.actions = actions;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Requires a ShortcutInfo whose intent names a component. The class name travels as the
        // URI fragment of the package URI.
        ShortcutInfo info = (ShortcutInfo) item;
        ComponentName cn = info.intent.getComponent();
        Intent intent = new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", cn.getPackageName(), cn.getClassName()));
        // Kept out of the recent-tasks list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        actions.launcher.startActivitySafely(null, intent, info);
    }
}
