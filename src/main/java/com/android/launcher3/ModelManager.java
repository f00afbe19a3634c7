/*
 * Builds the launcher's in-memory model and delivers it to the current LauncherActivity.
 * startLoader reads the favorites table through LauncherProvider into shortcuts, folders and
 * widgets, rebuilds the list of launchable activities with titles and icons from the icon cache,
 * and posts the results to the main thread, where the launcher is looked up again before binding.
 * The app list is the shared state and is guarded by its own monitor; readers get copies.
 * setLauncher must run first, since it supplies the context every load uses.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher's model: loads the items of the desktop, the dock and the folders from
 * LauncherProvider and the installed launchable apps, and hands them to the LauncherActivity on
 * the main thread.
 */
public class ModelManager {

    private static final String TAG = "ModelManager";

    /**
     * Created lazily by getInstance; one model for the whole process.
     */
    private static ModelManager instance;

    /** The installed launchable apps. */
    public static class AllAppsList {
        /**
         * Read or change data only while holding the allAppsList monitor, as the methods here do.
         */
        public final ArrayList<AppInfo> data = new ArrayList<AppInfo>();
    }

    public final AllAppsList allAppsList = new AllAppsList();

    /**
     * Every bind runs on the main thread through this handler, whatever thread did the loading.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LauncherActivity launcher;
    private Context context;

    private ModelManager() {
    }

    public static synchronized ModelManager getInstance() {
        if (instance == null) {
            instance = new ModelManager();
        }
        return instance;
    }

    public synchronized void setLauncher(LauncherActivity launcher) {
        this.launcher = launcher;
        // The application context is kept rather than the activity, for package manager and
        // content resolver calls.
        context = launcher.getApplicationContext();
        AppFileManager.getInstance().init(context);
    }

    /**
     * Loads the workspace items and the apps, then binds them to the launcher on the main thread:
     * bindItems, bindAppWidgets, bindAllApplications.
     */
    public void startLoader() {
        // The loads below run on the calling thread; only the bind calls are posted.
        final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        final ArrayList<LauncherAppWidgetInfo> widgets = new ArrayList<LauncherAppWidgetInfo>();
        loadWorkspace(items, widgets);
        loadAllApps();
        final ArrayList<AppInfo> apps = getApps();
        // Widgets go to WorkspaceActions right away instead of being posted with the items and
        // apps.
        WorkspaceActions.getInstance().bindWidgets(widgets);
        handler.post(new Runnable() {
            public void run() {
                // launcher is read when the runnable runs, so the activity from the latest
                // setLauncher gets the binds; nothing is bound while it is null.
                LauncherActivity activity = launcher;
                if (activity != null) {
                    activity.bindItems(items);
                    activity.bindAllApplications(apps);
                }
            }
        });
    }

    /** Cancels the binds not yet run. */
    public void onStop() {
        // Removes every pending runnable of this handler, including binds posted by bindWidgets
        // and reloadApps.
        handler.removeCallbacksAndMessages(null);
    }

    /** Frees the cached icons; they load again when needed. */
    public void onTrimMemory() {
        AppFileManager.getInstance().getIconCache().flush();
    }

    /** Binds the allowed widgets to the launcher on the main thread. */
    public void bindWidgets(ArrayList widgets) {
        // A copy is bound, so later changes to the caller's list do not reach the launcher.
        final ArrayList<LauncherAppWidgetInfo> list = new ArrayList<LauncherAppWidgetInfo>();
        for (Object o : widgets) {
            // Every element must be a LauncherAppWidgetInfo; anything else throws
            // ClassCastException.
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) o;
            // Widgets with no provider are kept; others only when LauncherUtils.isAllowedWidget
            // accepts their provider.
            if (info.providerName == null || LauncherUtils.isAllowedWidget(info.providerName)) {
                list.add(info);
            }
        }
        handler.post(new Runnable() {
            public void run() {
                LauncherActivity activity = launcher;
                if (activity != null) {
                    activity.bindAppWidgets(list);
                }
            }
        });
    }

    /**
     * Loads the apps again (titles and icons through the icon cache, custom ones included) and
     * binds them.
     */
    public void reloadApps() {
        loadAllApps();
        // Snapshot taken now; apps added to the list after this are not in this bind.
        final ArrayList<AppInfo> apps = getApps();
        handler.post(new Runnable() {
            public void run() {
                LauncherActivity activity = launcher;
                if (activity != null) {
                    activity.bindAllApplications(apps);
                }
            }
        });
    }

    /**
     * Adds the launchable activities of a newly installed component's package that are not in the
     * list yet; returns the added apps.
     */
    public ArrayList<AppInfo> addApp(ComponentName component) {
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Limited to the component's package, so every launcher activity of that package is
        // checked, not just the given component.
        main.setPackage(component.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(main, 0);
        IconCache iconCache = AppFileManager.getInstance().getIconCache();
        ArrayList<AppInfo> added = new ArrayList<AppInfo>();
        // The check and the add run under one lock, so concurrent calls cannot add the same
        // component twice.
        synchronized (allAppsList) {
            for (ResolveInfo info : infos) {
                ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                if (findApp(cn) != null) {
                    continue;
                }
                // The cached entry is dropped first so the title and icon are read fresh from the
                // installed package.
                iconCache.remove(cn);
                AppInfo app = new AppInfo(cn);
                iconCache.getTitleAndIcon(app, info);
                allAppsList.data.add(app);
                added.add(app);
            }
        }
        return added;
    }

    /**
     * Linear search by component; callers must hold the allAppsList monitor.
     */
    private AppInfo findApp(ComponentName cn) {
        for (AppInfo app : allAppsList.data) {
            if (cn.equals(app.componentName)) {
                return app;
            }
        }
        return null;
    }

    private ArrayList<AppInfo> getApps() {
        synchronized (allAppsList) {
            // The copy is taken under the lock so the bind works on a stable list.
            return new ArrayList<AppInfo>(allAppsList.data);
        }
    }

    private void loadAllApps() {
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(main, 0);
        IconCache iconCache = AppFileManager.getInstance().getIconCache();
        // The new list is built without the lock, then swapped in at once, so readers see either
        // the whole old list or the whole new one.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (ResolveInfo info : infos) {
            ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            AppInfo app = new AppInfo(cn);
            iconCache.getTitleAndIcon(app, info);
            apps.add(app);
        }
        synchronized (allAppsList) {
            allAppsList.data.clear();
            allAppsList.data.addAll(apps);
        }
    }

    /**
     * Reads the favorites table. Desktop and dock items go to items, widgets to widgets, and
     * shortcuts in folders to their folder's contents (in the order of cellX). Apps that are no
     * longer installed are left out.
     */
    private void loadWorkspace(ArrayList<ItemInfo> items, ArrayList<LauncherAppWidgetInfo> widgets) {
        ContentResolver cr = context.getContentResolver();
        PackageManager pm = context.getPackageManager();
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        ArrayList<ShortcutInfo> folderItems = new ArrayList<ShortcutInfo>();
        // Sorted by container, screen, cellY, cellX: e.g. in folder 9, the item at cellX 0 comes
        // before the one at cellX 1 when both share screen and row.
        Cursor c = cr.query(LauncherProvider.CONTENT_URI, null, null, null,
                LauncherProvider.CONTAINER + "," + LauncherProvider.SCREEN + "," + LauncherProvider.CELLY + "," + LauncherProvider.CELLX);
        // A null cursor leaves both lists empty.
        if (c == null) {
            return;
        }
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of
            // these columns.
            final int idIndex = c.getColumnIndexOrThrow(LauncherProvider._ID);
            final int titleIndex = c.getColumnIndexOrThrow(LauncherProvider.TITLE);
            final int intentIndex = c.getColumnIndexOrThrow(LauncherProvider.INTENT);
            final int containerIndex = c.getColumnIndexOrThrow(LauncherProvider.CONTAINER);
            final int screenIndex = c.getColumnIndexOrThrow(LauncherProvider.SCREEN);
            final int cellXIndex = c.getColumnIndexOrThrow(LauncherProvider.CELLX);
            final int cellYIndex = c.getColumnIndexOrThrow(LauncherProvider.CELLY);
            final int spanXIndex = c.getColumnIndexOrThrow(LauncherProvider.SPANX);
            final int spanYIndex = c.getColumnIndexOrThrow(LauncherProvider.SPANY);
            final int itemTypeIndex = c.getColumnIndexOrThrow(LauncherProvider.ITEM_TYPE);
            final int appWidgetIdIndex = c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_ID);
            final int providerIndex = c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_PROVIDER);
            final int iconTypeIndex = c.getColumnIndexOrThrow(LauncherProvider.ICON_TYPE);
            final int iconPackageIndex = c.getColumnIndexOrThrow(LauncherProvider.ICON_PACKAGE);
            final int iconResourceIndex = c.getColumnIndexOrThrow(LauncherProvider.ICON_RESOURCE);
            final int customIconIndex = c.getColumnIndexOrThrow(LauncherProvider.CUSTOM_ICON);
            final int iconIndex = c.getColumnIndexOrThrow(LauncherProvider.ICON);

            while (c.moveToNext()) {
                int itemType = c.getInt(itemTypeIndex);
                ItemInfo item;
                if (itemType == ItemInfo.ITEM_TYPE_APPLICATION || itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
                    Intent intent;
                    try {
                        // A null intent string makes parseUri throw NullPointerException, caught
                        // along with syntax errors so only this row is skipped.
                        intent = Intent.parseUri(c.getString(intentIndex), 0);
                    } catch (URISyntaxException | NullPointerException e) {
                        Log.w(TAG, "Bad intent of item " + c.getLong(idIndex));
                        continue;
                    }
                    // Apps whose component no longer resolves are skipped; shortcuts are kept even
                    // if their target is gone.
                    if (itemType == ItemInfo.ITEM_TYPE_APPLICATION && pm.resolveActivity(intent, 0) == null) {
                        continue;
                    }
                    ShortcutInfo info = new ShortcutInfo();
                    info.itemType = itemType;
                    info.intent = intent;
                    info.iconType = c.getInt(iconTypeIndex);
                    info.customIcon = c.getInt(customIconIndex) != 0;
                    String iconPackage = c.getString(iconPackageIndex);
                    String iconResource = c.getString(iconResourceIndex);
                    // An icon resource is recorded only when both the package and the resource
                    // name are stored.
                    if (iconPackage != null && iconResource != null) {
                        info.iconResource = new Intent.ShortcutIconResource();
                        info.iconResource.packageName = iconPackage;
                        info.iconResource.resourceName = iconResource;
                    }
                    Bitmap icon = null;
                    // A custom blob icon takes precedence over the resource icon; e.g. a
                    // default-layout shortcut has customIcon 1 and its bitmap in ICON.
                    if (info.customIcon) {
                        icon = loadBlobIcon(c.getBlob(iconIndex));
                    } else if (info.iconResource != null) {
                        icon = loadResourceIcon(pm, info.iconResource);
                    }
                    // Without an icon of its own the shortcut takes the icon cache's icon.
                    info.setIcon(icon);
                    item = info;
                } else if (itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = new FolderInfo();
                    if (c.getInt(customIconIndex) != 0) {
                        folder.setIcon(loadBlobIcon(c.getBlob(iconIndex)));
                    }
                    // Keyed by row id, because the items inside a folder store that id as their
                    // container.
                    folders.put(c.getLong(idIndex), folder);
                    item = folder;
                } else if (itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
                    String provider = c.getString(providerIndex);
                    item = new LauncherAppWidgetInfo(c.getInt(appWidgetIdIndex),
                            provider != null ? ComponentName.unflattenFromString(provider) : null);
                } else {
                    // Rows of any other item type are dropped.
                    continue;
                }
                item.id = c.getLong(idIndex);
                item.title = c.getString(titleIndex);
                item.container = c.getLong(containerIndex);
                item.screenId = c.getLong(screenIndex);
                item.cellX = c.getInt(cellXIndex);
                item.cellY = c.getInt(cellYIndex);
                item.spanX = c.getInt(spanXIndex);
                item.spanY = c.getInt(spanYIndex);

                // Items directly on the desktop or dock are top level; of the rest only shortcuts
                // are kept, as folder contents, so a folder or widget stored inside a folder is
                // dropped.
                if (item.container == ItemInfo.CONTAINER_DESKTOP || item.container == ItemInfo.CONTAINER_HOTSEAT) {
                    if (item instanceof LauncherAppWidgetInfo) {
                        widgets.add((LauncherAppWidgetInfo) item);
                    } else {
                        items.add(item);
                    }
                } else if (item instanceof ShortcutInfo) {
                    folderItems.add((ShortcutInfo) item);
                }
            }
        } finally {
            c.close();
        }
        // Rows are ordered by container and cell, so each folder gets its items in order.
        for (ShortcutInfo info : folderItems) {
            // A shortcut whose container matches no loaded folder is dropped.
            FolderInfo folder = folders.get(info.container);
            if (folder != null) {
                folder.add(info);
            }
        }
    }

    private static Bitmap loadBlobIcon(byte[] data) {
        if (data == null) {
            return null;
        }
        // decodeByteArray returns null for data it cannot decode, so an unreadable blob leaves the
        // item with no icon of its own.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private Bitmap loadResourceIcon(PackageManager pm, Intent.ShortcutIconResource iconResource) {
        try {
            Resources res = pm.getResourcesForApplication(iconResource.packageName);
            // With no default type or package, the stored name must be fully qualified, like
            // package:drawable/name; 0 means not found.
            int id = res.getIdentifier(iconResource.resourceName, null, null);
            if (id == 0) {
                return null;
            }
            return IconUtils.createIconBitmap(res.getDrawable(id, null), context);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            // A missing package or resource yields null instead of failing the whole load.
            return null;
        }
    }
}
