package com.android.launcher3;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Picks an activity for Intent.ACTION_PICK_ACTIVITY: lists the installed activities that answer
 * the EXTRA_INTENT (by default the shortcut creators) and returns that intent aimed at the one
 * picked.
 */
public class ShortcutPicker extends ListActivity {

    Intent target;

    List<ResolveInfo> activities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance().init(this);

        // Callers may pass their own query intent. Without one, the list shows shortcut creators.
        target = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        if (target == null) {
            target = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        }
        CharSequence title = getIntent().getCharSequenceExtra(Intent.EXTRA_TITLE);
        setTitle(title != null ? title : getText(StringResources.title_select_shortcut));

        PackageManager pm = getPackageManager();
        // An empty result gives an empty list. names follows the order of activities, so a list
        // position indexes both.
        activities = pm.queryIntentActivities(target, 0);
        CharSequence[] names = new CharSequence[activities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activities.get(i).loadLabel(pm);
        }
        setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ResolveInfo info = activities.get(position);
        // The result copies the query intent, keeping its action and extras, and aims it at the
        // picked activity.
        Intent result = new Intent(target);
        result.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        setResult(RESULT_OK, result);
        finish();
    }
}
