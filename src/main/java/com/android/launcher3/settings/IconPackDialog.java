package com.android.launcher3.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;

import com.android.launcher3.AppConfig;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StringResources;
import com.android.launcher3.themes.AdwThemes;
import com.android.launcher3.themes.ApexThemes;
import com.android.launcher3.themes.GoThemes;
import com.android.launcher3.themes.LauncherProThemes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists system, default and installed icon packs and saves the picked one through the settings
 * helper.
 */
class IconPackDialog
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
                DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    final SettingsController fragment;
    public List items = null;
    private ThemeListAdapter adapter;

    public IconPackDialog(SettingsController fragment) {
        this.fragment = fragment;

        // make items
        items = new ArrayList();

        // system
        ThemeItem item = new ThemeItem(fragment);

        // The system entry always comes first, so position 0 is the system pack.
        item.title = fragment.activity.getString(StringResources.system);
        // An empty package name marks the system entry and is what the helper saves when it is
        // picked.
        item.packageName = "";
        item.themeType = "";
        items.add(item);

        // default
        if (AppConfig.getInstance().showDefaultTheme) {
            item = new ThemeItem(fragment);
            item.title = fragment.activity.getString(StringResources.application_name);
            item.packageName = AppConfig.getInstance().defaultPackage;
            item.themeType = "default";
            items.add(item);
        }

        // apex themes
        final List filter = new ArrayList();

        for (ResolveInfo info : (List<ResolveInfo>) ApexThemes.queryThemes(fragment.packageManager)) {
            if (!LauncherUtils.containsResolveInfo(filter, info)) {
                filter.add(info);
                item = new ThemeItem(fragment);
                item.title = info.loadLabel(fragment.packageManager).toString();
                item.themeType = "apex_theme";
                item.packageName = info.activityInfo.packageName;
                item.resolveInfo = info;
                items.add(item);
            }
        }

        // go themes
        for (ResolveInfo info : (List<ResolveInfo>) GoThemes.queryThemes(fragment.packageManager)) {
            if (!LauncherUtils.containsResolveInfo(filter, info)) {
                filter.add(info);
                item = new ThemeItem(fragment);
                item.title = info.loadLabel(fragment.packageManager).toString();
                item.themeType = "go_theme";
                item.packageName = info.activityInfo.packageName;
                item.resolveInfo = info;
                items.add(item);
            }
        }

        // adw themes
        for (ResolveInfo info : (List<ResolveInfo>) AdwThemes.queryThemes(fragment.packageManager, false)) {
            if (!LauncherUtils.containsResolveInfo(filter, info)) {
                filter.add(info);
                item = new ThemeItem(fragment);
                item.title = info.loadLabel(fragment.packageManager).toString();
                item.themeType = "adw_theme";
                item.packageName = info.activityInfo.packageName;
                item.resolveInfo = info;
                items.add(item);
            }
        }

        // launcher pro themes
        for (ResolveInfo info : (List<ResolveInfo>) LauncherProThemes.queryThemes(fragment.packageManager)) {
            if (!LauncherUtils.containsResolveInfo(filter, info)) {
                filter.add(info);
                item = new ThemeItem(fragment);
                item.title = info.loadLabel(fragment.packageManager).toString();
                item.themeType = "lp_theme";
                item.packageName = info.activityInfo.packageName;
                item.resolveInfo = info;
                items.add(item);
            }
        }
    }

    Dialog createDialog() {
        // The adapter is built here, and onClick reads it, so onClick depends on createDialog
        // running first.
        adapter = new ThemeListAdapter(fragment, items);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.activity);

        dialog.setTitle(StringResources.icon_pack);
        dialog.setAdapter(adapter, this);
        // Back and outside taps do not close the dialog; only choosing an item does.
        dialog.setCancelable(false);

        final AlertDialog alertDialog = dialog.create();
        alertDialog.setOnCancelListener(this);
        alertDialog.setOnDismissListener(this);
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    // OnCancelListener
    public void onCancel(DialogInterface dialog) {
        onCancelled();
    }

    // OnDismissListener
    public void onDismiss(DialogInterface dialog) {}

    // OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index in items, so the item is never null for a real click.
        ThemeItem item = (ThemeItem)adapter.getItem(which);

        // The theme cache is cleared only when the package really changes; picking the current
        // pack keeps cached icons.
        if (!fragment.helper.getIconPackage().equals(item.packageName)) {
            AppConfig.getInstance().getThemeCache().flush(); // clear theme cache
        }

        fragment.helper.setIconPackage(item.packageName);
        fragment.helper.setIconPackTitle(item.title);
        fragment.helper.setIconPackType(item.themeType);
        // Flags the change so the rest of the app can reload icons.
        AppConfig.getInstance().themeChanged = true;

        // The preference row may not exist; its summary is updated only when it does.
        if (fragment.preference != null) {
            fragment.preference.setSummary(item.title);
        }
    }

    // OnShowListener
    public void onShow(DialogInterface dialog) {}

    private void onCancelled() {}
}
