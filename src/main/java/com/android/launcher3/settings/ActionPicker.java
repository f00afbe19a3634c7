/*
 * Builds a one-screen list picker for the settings screens. Whether the caller sent an intent key
 * decides, once in onCreate, between listing launchable apps and listing gesture actions. onCreate
 * fills either apps or actionKeys and shows labels built in the same order, so a tapped row's
 * position indexes straight into whichever list was filled. onListItemClick copies the caller's
 * three keys into a result intent, adds the picked values, returns RESULT_OK and finishes.
 */
package com.android.launcher3.settings;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.launcher3.AppConfig;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ShortcutExtras;
import com.android.launcher3.StringResources;

import java.util.List;

/**
 * The action editor started by the settings. It gets up to three preference keys (name, component,
 * intent, see ShortcutExtras) and returns them with the picked values. With an intent key it lists
 * the launchable apps (the app's name, component and launch intent are returned); otherwise it
 * lists the gesture actions and returns the picked action key as the component value.
 */
public class ActionPicker extends ListActivity {

    /**
     * Set once in onCreate; onListItemClick relies on it to know whether apps or actionKeys was
     * filled, since the other stays null.
     */
    boolean pickApp;

    CharSequence[] actionKeys;

    List<ResolveInfo> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance().init(this);

        // A missing intent extra and an empty string both select gesture mode; any non-empty key
        // selects app mode.
        pickApp = !TextUtils.isEmpty(getIntent().getStringExtra(ShortcutExtras.EXTRA_INTENT_KEY));
        CharSequence[] names;
        if (pickApp) {
            setTitle(StringResources.select_app);
            PackageManager pm = getPackageManager();
            Intent main = new Intent(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            apps = pm.queryIntentActivities(main, 0);
            // names is filled in the order of apps, so list row i always maps back to apps.get(i)
            // in onListItemClick.
            names = new CharSequence[apps.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = apps.get(i).loadLabel(pm);
            }
        } else {
            setTitle(StringResources.gestures);
            // Both calls pass false so the name and key arrays line up by index;
            // actionKeys[position] is the key behind the row labelled names[position].
            names = LauncherUtils.getGestureOptionNames(this, false);
            actionKeys = LauncherUtils.getGestureOptionKeys(this, false);
        }
        setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent request = getIntent();
        Intent result = new Intent();
        // The request's three keys are echoed unchanged so the caller can tell which preferences
        // the values belong to; in gesture mode only the component value is added.
        result.putExtra(ShortcutExtras.EXTRA_NAME_KEY, request.getStringExtra(ShortcutExtras.EXTRA_NAME_KEY));
        result.putExtra(ShortcutExtras.EXTRA_COMPONENT_KEY, request.getStringExtra(ShortcutExtras.EXTRA_COMPONENT_KEY));
        result.putExtra(ShortcutExtras.EXTRA_INTENT_KEY, request.getStringExtra(ShortcutExtras.EXTRA_INTENT_KEY));
        if (pickApp) {
            ResolveInfo info = apps.get(position);
            ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            Intent launch = new Intent(Intent.ACTION_MAIN);
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
            launch.setComponent(cn);
            // NEW_TASK plus RESET_TASK_IF_NEEDED gives the launch intent the flags a home screen
            // uses to start an app.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            result.putExtra(ShortcutExtras.EXTRA_NAME_VALUE, info.loadLabel(getPackageManager()).toString());
            result.putExtra(ShortcutExtras.EXTRA_COMPONENT_VALUE, cn.flattenToString());
            // The launch intent is serialized with toUri(0) so it travels as a plain string extra.
            result.putExtra(ShortcutExtras.EXTRA_INTENT_VALUE, launch.toUri(0));
        } else {
            // The picked action key goes in the component value slot; name and intent values stay
            // unset.
            result.putExtra(ShortcutExtras.EXTRA_COMPONENT_VALUE, actionKeys[position].toString());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
