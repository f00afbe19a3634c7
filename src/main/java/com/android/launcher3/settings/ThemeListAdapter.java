/*
 * Adapts the shared list of ThemeItem rows for the icon-pack dialog, showing each row as a text
 * view with its normalized icon on the left.
 */
package com.android.launcher3.settings;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.launcher3.AppConfig;
import com.android.launcher3.LayoutResources;

import java.util.List;

class ThemeListAdapter extends BaseAdapter {
    final SettingsController controller;
    public List items = null;

    public ThemeListAdapter(SettingsController controller, List items) {
        super();

        this.controller = controller;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null rather than an exception.
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= 0 && position < getCount()) {
            ThemeItem item = (ThemeItem)items.get(position);

            // A recycled view is reused as it is and only a missing one is inflated; in both cases
            // the row layout's root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = controller.inflater.inflate(LayoutResources.add_list_item, parent, false);
            }

            TextView textView = (TextView)convertView;

            // set compound drawables
            final Drawable iconDrawable = AppConfig.getInstance().iconUtility
                    .normalizeDrawable(item.getIcon(), controller.activity);

            // update name & icon
            textView.setText(item.title);
            textView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            return convertView;
        }
        return null;
    }
}
