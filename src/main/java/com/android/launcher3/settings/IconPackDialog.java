/*
 * Builds the list of icon-pack choices, shows it in a non-cancelable list dialog and writes the
 * pick to the controller's settings store. The constructor fills items in a fixed order: a system
 * entry, an optional default entry, then installed themes from four theme queries. createDialog
 * must be called before any click can arrive, because it creates the adapter that onClick reads
 * the chosen item from. Choosing a different package flushes the theme cache, and every choice
 * sets the shared themeChanged flag.
 */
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
 * store.
 */
class IconPackDialog
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
                DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    final SettingsController controller;
    /**
     * Entries in display order; the adapter keeps this same list, so its positions match the rows
     * in the dialog.
     */
    public List items = null;
    private ThemeListAdapter adapter;

    public IconPackDialog(SettingsController controller) {
        this.controller = controller;

        // make items
        items = new ArrayList();

        // system
        ThemeItem item = new ThemeItem(controller);

        item.title = controller.activity.getString(StringResources.system);
        // An empty package name marks the system entry and is what the store saves when it is
        // picked.
        item.packageName = "";
        // An empty theme type makes ThemeItem show the built-in app icon for this row.
        item.themeType = "";
        items.add(item);

        // default
        if (AppConfig.getInstance().showDefaultTheme) {
            // Added only when the config enables the default theme; with no ResolveInfo, it shows
            // the configured fallback icon.
            item = new ThemeItem(controller);
            item.title = controller.activity.getString(StringResources.application_name);
            item.packageName = AppConfig.getInstance().defaultPackage;
            item.themeType = "default";
            items.add(item);
        }

        // apex themes
        final List listedThemes = new ArrayList();

        // Each loop skips any ResolveInfo that containsResolveInfo finds in listedThemes. An entry
        // returned by several queries is therefore listed once, with the type of the first loop
        // that found it, in the order apex, go, adw, launcher pro. Reordering the loops changes
        // which theme type gets saved for such an entry.
        for (ResolveInfo info : ApexThemes.queryThemes(controller.packageManager)) {
            if (!LauncherUtils.containsResolveInfo(listedThemes, info)) {
                listedThemes.add(info);
                item = new ThemeItem(controller);
                item.title = info.loadLabel(controller.packageManager).toString();
                item.themeType = "apex_theme";
                item.packageName = info.activityInfo.packageName;
                item.resolveInfo = info;
                items.add(item);
            }
        }

        // go themes
        for (ResolveInfo info : GoThemes.queryThemes(controller.packageManager)) {
            if (!LauncherUtils.containsResolveInfo(listedThemes, info)) {
                listedThemes.add(info);
                item = new ThemeItem(controller);
                item.title = info.loadLabel(controller.packageManager).toString();
                item.themeType = "go_theme";
                item.packageName = info.activityInfo.packageName;
                item.resolveInfo = info;
                items.add(item);
            }
        }

        // adw themes
        for (ResolveInfo info : AdwThemes.queryThemes(controller.packageManager, false)) {
            if (!LauncherUtils.containsResolveInfo(listedThemes, info)) {
                listedThemes.add(info);
                item = new ThemeItem(controller);
                item.title = info.loadLabel(controller.packageManager).toString();
                item.themeType = "adw_theme";
                item.packageName = info.activityInfo.packageName;
                item.resolveInfo = info;
                items.add(item);
            }
        }

        // launcher pro themes
        for (ResolveInfo info : LauncherProThemes.queryThemes(controller.packageManager)) {
            if (!LauncherUtils.containsResolveInfo(listedThemes, info)) {
                listedThemes.add(info);
                item = new ThemeItem(controller);
                item.title = info.loadLabel(controller.packageManager).toString();
                item.themeType = "lp_theme";
                item.packageName = info.activityInfo.packageName;
                item.resolveInfo = info;
                items.add(item);
            }
        }
    }

    Dialog createDialog() {
        adapter = new ThemeListAdapter(controller, items);
        final AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);

        builder.setTitle(StringResources.icon_pack);
        builder.setAdapter(adapter, this);
        // Back presses and outside taps cannot close the dialog; tapping an entry calls onClick
        // and then dismisses it.
        builder.setCancelable(false);

        final AlertDialog alertDialog = builder.create();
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
        ThemeItem item = (ThemeItem)adapter.getItem(which);

        // The cache is flushed only when the package changes, so picking the current pack again
        // keeps the cached icons.
        if (!controller.store.getIconPackage().equals(item.packageName)) {
            AppConfig.getInstance().getThemeCache().flush(); // clear theme cache
        }

        controller.store.setIconPackage(item.packageName);
        controller.store.setIconPackTitle(item.title);
        controller.store.setIconPackType(item.themeType);
        // Raised on every pick, including a pick of the current pack.
        AppConfig.getInstance().themeChanged = true;

        // The preference row may be absent, so its summary is updated only when the controller
        // holds one.
        if (controller.iconPackPreference != null) {
            controller.iconPackPreference.setSummary(item.title);
        }
    }

    // OnShowListener
    public void onShow(DialogInterface dialog) {}

    private void onCancelled() {}
}
