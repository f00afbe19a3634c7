/*
 * Opens a dialog of three rows, each a GestureRow tied to one key prefix and one default, that
 * reads and writes the gesture prefs keyed by the item's id. Choosing an entry in a row's
 * single-choice list either stores the action key at once or, for the two launch actions, first
 * opens a sorted app list. Its AppPick writes the chosen app's intent URI and then calls back into
 * the row's store, so the intent is saved before the action. Each store refreshes the row's text;
 * getItemAction is the static read side for one gesture.
 */
package com.android.launcher3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.settings.GestureActionPrefs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Item menu entry that sets the item's own gestures: the action of a tap, a swipe up and a swipe
 * down on it. Actions are stored in the gesture database under "tap_"+id, "swipe_up_"+id and
 * "swipe_down_"+id; for LAUNCH_APP and LAUNCH_SHORTCUT an app is picked and its intent stored
 * under the keys dispatchAction reads ("tap_intent_"+id, "tap_shortcut_intent_"+id, ...).
 */
class GesturesAction implements View.OnClickListener {

    private final WorkspaceActions actions;
    private final ItemInfo item;

    GesturesAction(WorkspaceActions actions, ItemInfo item, ActionPopup popup) {
        this.actions = actions;
        this.item = item;
    }

    /**
     * The action stored for the item's own gesture ("TAP", "SWIPE_UP" or "SWIPE_DOWN"), or null
     * when none is stored.
     */
    static String getItemAction(ItemInfo info, String gesture) {
        // Any other gesture name, such as "DOUBLE_TAP", returns null before the prefs are read.
        String prefix = null;
        if ("TAP".equals(gesture)) {
            prefix = "tap_";
        } else if ("SWIPE_UP".equals(gesture)) {
            prefix = "swipe_up_";
        } else if ("SWIPE_DOWN".equals(gesture)) {
            prefix = "swipe_down_";
        }
        if (prefix == null) {
            return null;
        }
        // For item id 7 and SWIPE_UP this reads key swipe_up_7; a missing key gives null, unlike
        // the dialog rows, which fall back to a default.
        return AppConfig.getInstance().getGestureActionPrefs().getString(prefix + info.id, null);
    }

    @Override
    public void onClick(View v) {
        Context context = actions.launcher;
        // Inflated without a parent because the dialog takes it as its view; each row finds its
        // own views inside this content.
        View content = LayoutInflater.from(context).inflate(LayoutResources.item_gestures, null);
        // A tap with nothing stored shows OPEN and the swipes show NONE; these defaults only
        // affect display and preselection, and nothing is written until a choice is made.
        bindRow(content, ResourceIds.tap_action, ResourceIds.tap_action_detail, "tap_", "OPEN");
        bindRow(content, ResourceIds.swipe_up_action, ResourceIds.swipe_up_action_detail, "swipe_up_", "NONE");
        bindRow(content, ResourceIds.swipe_down_action, ResourceIds.swipe_down_action_detail, "swipe_down_", "NONE");
        new AlertDialog.Builder(context)
                .setTitle(StringResources.gestures)
                .setView(content)
                .setPositiveButton(StringResources.ok, null)
                .show();
    }

    private void bindRow(View content, int rowId, int detailId, String prefix, String defaultAction) {
        TextView detail = content.findViewById(detailId);
        GestureRow row = new GestureRow(prefix, defaultAction, detail);
        // The detail text is filled before the row can be clicked, so the dialog opens showing the
        // stored choices.
        row.showCurrent();
        content.findViewById(rowId).setOnClickListener(row);
    }

    /**
     * One gesture: shows its action and lets the user choose another.
     */
    private class GestureRow implements View.OnClickListener, DialogInterface.OnClickListener {

        private final String prefix;
        private final String defaultAction;
        private final TextView detail;
        /**
         * names and keys are read with the same index, so position i in one stands for the same
         * option in the other.
         */
        private final CharSequence[] names;
        private final CharSequence[] keys;

        GestureRow(String prefix, String defaultAction, TextView detail) {
            this.prefix = prefix;
            this.defaultAction = defaultAction;
            this.detail = detail;
            names = LauncherUtils.getGestureOptionNames(actions.launcher, true);
            keys = LauncherUtils.getGestureOptionKeys(actions.launcher, true);
        }

        private GestureActionPrefs prefs() {
            return AppConfig.getInstance().getGestureActionPrefs();
        }

        /**
         * Searches keys for the stored action, or for the default when none is stored; -1 means no
         * option matches, which leaves the detail blank and the choice list with nothing checked.
         */
        private int currentIndex() {
            String current = prefs().getString(prefix + item.id, defaultAction);
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].toString().equals(current)) {
                    return i;
                }
            }
            return -1;
        }

        void showCurrent() {
            int index = currentIndex();
            detail.setText(index >= 0 ? names[index] : "");
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(actions.launcher)
                    .setSingleChoiceItems(names, currentIndex(), this)
                    .show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The choice list closes before any app list opens.
            dialog.dismiss();
            String action = keys[which].toString();
            if ("LAUNCH_APP".equals(action)) {
                // The intent key keeps the row's prefix: a tap on item 7 stores its app under
                // tap_intent_7, and a swipe up stores it under swipe_up_intent_7.
                pickApp(action, prefix + "intent_" + item.id);
            } else if ("LAUNCH_SHORTCUT".equals(action)) {
                pickApp(action, prefix + "shortcut_intent_" + item.id);
            } else {
                store(action);
            }
        }

        /**
         * Writes the action, then reads it back through showCurrent, so the text shows what was
         * saved.
         */
        void store(String action) {
            prefs().putString(prefix + item.id, action);
            showCurrent();
        }

        private void pickApp(String action, String intentKey) {
            // The model's list is copied so sorting by name leaves it unchanged; AppPick gets this
            // same sorted copy, so the clicked index matches the title shown.
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>(AppFileManager.getInstance().getModel().allAppsList.data);
            Collections.sort(apps, WorkspaceActions.getNameComparator());
            CharSequence[] titles = new CharSequence[apps.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = apps.get(i).title;
            }
            new AlertDialog.Builder(actions.launcher)
                    .setTitle(StringResources.select_app)
                    .setItems(titles, new AppPick(this, action, intentKey, apps))
                    .show();
        }
    }

    /**
     * Stores the picked app's launch intent, then the action that launches it.
     */
    private static class AppPick implements DialogInterface.OnClickListener {

        private final GestureRow row;
        private final String action;
        private final String intentKey;
        private final ArrayList<AppInfo> apps;

        AppPick(GestureRow row, String action, String intentKey, ArrayList<AppInfo> apps) {
            this.row = row;
            this.action = action;
            this.intentKey = intentKey;
            this.apps = apps;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The intent is stored as a URI string with flags 0 before store writes the action.
            AppConfig.getInstance().getGestureActionPrefs().setStoredString(intentKey, apps.get(which).intent.toUri(0));
            row.store(action);
        }
    }
}
