package com.android.launcher3;

import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a.b;
import com.android.launcher3.settings.SettingsState;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WorkspaceActions {
    private static WorkspaceActions sInstance = null;
    LauncherActivity launcher;
    private b helper;
    public ActionPopup popupMenu;
    public TextView deleteTarget;
    public ImageView defaultScreenButton;
    public static final Comparator sComparator = new NameComparator();
    protected GestureDetector gestureDetector;
    protected boolean isFullscreen = false;
    protected boolean fullscreenPending = false;
    int currentPage = 0;
    private String dialerPackage = "";
    private String messagingPackage = "";
    List pendingShortcuts = new ArrayList();
    private List pendingBadges = new ArrayList();


    public static WorkspaceActions getInstance() {
        if (sInstance == null) {
            sInstance = new WorkspaceActions();
        }
        return sInstance;
    }

    public void attach(LauncherActivity l) {
        launcher = l;
        gestureDetector = new GestureDetector(launcher, new GestureListener(this));
        // The extension library may not be present, so loading failures, NoClassDefFoundError
        // included, leave helper null. Every later use checks for null.
        if (SettingsState.getInstance().extensionEnabled) {
            try {
                helper = new b(launcher);
            } catch (NoClassDefFoundError e2) {
                // silently ignore, library could not be loaded.
            } catch (Exception e2) {
            }
        }
        Resources r2 = getResources();
        LauncherUtils.tintOverscrollEffect(launcher, r2.getColor(ColorResourceIds.theme_accent));
    }

    public void onResume() {
        if (helper != null && SettingsState.getInstance().extensionEnabled) {
            if (!helper.b()) {
                helper.a();
            }
            helper.a(true);
        }
    }

    public void onPause() {
        resetStatusPanel();
    }

    public void onStop() {
        ModelManager.getInstance().onStop();
    }

    public void onDestroy() {
        if (helper != null && SettingsState.getInstance().extensionEnabled) {
            try {
                helper.a();
                helper.a(true);
            } catch (Exception e) {
            }
        }
    }

    public void onRestart() {

    }

    public void onTrimMemory() {
        ModelManager.getInstance().onTrimMemory();
    }

    public void bindWidgets(ArrayList widgets) {
        ModelManager.getInstance().bindWidgets(widgets);
    }

    public void centerPivot(View target) {
        target.setPivotX(target.getWidth() / 2.0f);
        target.setPivotY(target.getHeight() / 2.0f);
    }

    public void setupViews() {
        if (SettingsState.getInstance().keepServiceRunning) {
            Intent service = new Intent(launcher, LauncherService.class);
            launcher.startService(service);
        } else {
            try {
                Intent service = new Intent(launcher, LauncherService.class);
                launcher.stopService(service);
            } catch (Exception e) {
                //ignored
            }
        }
        applyFullscreen();
        applyOrientation();
        deleteTarget = (TextView) launcher.findViewById(ResourceIds.overview_delete_target);
        defaultScreenButton = (ImageView) launcher.findViewById(ResourceIds.default_screen_button);
        defaultScreenButton.setOnClickListener(new HomeButtonClickListener(this));
        launcher.updateOverviewPanel(false);
        ModelManager.getInstance().setLauncher(launcher);
    }

    public void refreshHeaderView() {
        if (!SettingsState.getInstance().showSearchBar) {
            if (launcher.getWorkspace().headerViewId > 0) {
                View header = (View) launcher.getWorkspace().getParent();
                View old = header.findViewById(launcher.getWorkspace().headerViewId);
                if (old != null) {
                    old.setVisibility(View.GONE);
                    ViewGroup vg = (ViewGroup) old.getParent();
                    vg.removeView(old);
                }
                launcher.getWorkspace().headerViewId = -1;
            }
            launcher.getWorkspace().headerView = null;
        } else {
            launcher.getWorkspace().headerMode = SettingsState.getInstance().headerMode;
        }
    }

    public void onShowDrawer() {

    }

    public void onPageChanged(int mark, int index) {
        currentPage = launcher.getWorkspace().getPageIndexForScreen(mark);
        if (launcher.getWorkspace().defaultPage == currentPage) {
            defaultScreenButton.setImageResource(DrawableRes.ic_home_default);
        } else {
            defaultScreenButton.setImageResource(DrawableRes.ic_home_page);
        }
    }

    public void onMenuClosed() {

    }

    public void onHomeIntent() {

    }

    public void openLockedDesktop() {
        Intent kiosk = new Intent();
        kiosk.setClass(launcher, DesktopLocked.class);
        launcher.startActivity(kiosk);
    }

    public void resetStatusPanel() {
        if (SettingsState.getInstance().statusPanelPending) {
            SettingsState.getInstance().statusPanelPending = false;
            SettingsState.getInstance().statusPanelHandled = true;
        }
    }

    public void applyFullscreen() {
        if (!SettingsState.getInstance().showStatusBar) {
            launcher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullscreen = true;
        } else {
            launcher.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullscreen = false;
        }
    }

    public void restoreFullscreen() {
        if (fullscreenPending) {
            fullscreenPending = false;
            if (!isFullscreen) {
                launcher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                isFullscreen = true;
            }
        }
    }

    public void expandStatusBar(boolean settings) {

        if (isFullscreen) {
            launcher.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Leaving fullscreen to pull down the panel sets fullscreenPending, so
            // restoreFullscreen can put the flag back later. restoreFullscreen only acts when this
            // flag is set.
            fullscreenPending = true;
            isFullscreen = false;
            // When a status bar delay is configured, expanding is put off by 300 ms so the status
            // bar can appear first. The method then returns, and ExpandPanelRunnable does the
            // expansion.
            if (LauncherUtils.getStatusBarDelay() > 0) {
                ExpandPanelRunnable r2 = new ExpandPanelRunnable(this, settings);
                launcher.handler.postDelayed(r2, 300);
                return;
            }
        }
        expandStatusPanel(settings);
    }

    void expandStatusPanel(boolean settings) {
        Object service = launcher.getSystemService("statusbar");
        if (service != null) {
            Method expand = null;
            // Chooses the hidden StatusBarManager method by name: expandSettingsPanel for quick
            // settings, expandNotificationsPanel when LauncherUtils reports that it exists, and
            // plain expand otherwise.
            String cls = "expand";
            if (settings) {
                cls = "expandSettingsPanel";
            } else {
                if (LauncherUtils.hasNotificationsPanel()) {
                    cls = "expandNotificationsPanel";
                }
            }
            // StatusBarManager is hidden, so its expand methods are called by reflection
            try {
                Class statusbarManager = Class.forName("android.app.StatusBarManager");
                expand = statusbarManager.getMethod(cls);
                expand.invoke(service);
            } catch (Exception e) {
            }
        }
    }

    public void toggleStatusBar() {
        // Reads the live window flags instead of isFullscreen, so the toggle is correct even when
        // something else changed the flag.
        if (WindowManager.LayoutParams.FLAG_FULLSCREEN != (launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)) {
            launcher.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullscreen = true;
        } else {
            launcher.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullscreen = false;
        }
    }

    /****
     *
     * Apply the orientation based on what the user has selected
     */
    public void applyOrientation() {
        // orientationMode maps 3 to landscape, 2 to portrait and 1 to user rotation. Any other
        // value, 0 included, locks the screen with NOSENSOR.
        int o2 = SettingsState.getInstance().orientationMode;
        int current = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (o2) {
            case 3:
                current = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 2:
                current = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case 1:
                current = ActivityInfo.SCREEN_ORIENTATION_USER;
                break;
            default:
                current = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
        }
        launcher.setRequestedOrientation(current);
    }

    public void toggleDock() {
        View dock = launcher.getHotseat();
        dock.setVisibility(dock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void startVoiceSearch() {
        try {

            SearchManager searchManager =
                    (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
            ComponentName activityName = searchManager.getGlobalSearchActivity();
            Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activityName != null) {
                intent.setPackage(activityName.getPackageName());
            }
            launcher.startActivity((View) null, intent, (Object) "onClickVoiceButton");
        } catch (ActivityNotFoundException ex) {
            Intent intent =
                    new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.startActivitySafely(null, intent, "onClickVoiceButton");
        }
    }

    public void onAction(String action, String gesture) {
        dispatchAction(action, gesture, -1, null);
    }

    public void dispatchAction(String action, String gesture, long id, View target) {
        dismissMenu();
        // The home key acts before the action itself. If the workspace is hidden it is shown, and
        // otherwise the workspaces can be sent to their default screens. Either case returns
        // without running the action, and the action only runs when the home key changes nothing.
        if ("HOME_KEY".equals(gesture)) {
            if (!launcher.isWorkspaceVisible()) {
                launcher.showWorkspace(true);
                return;
            } else {
                if (SettingsState.getInstance().homeKeyToDefaultScreen) {
                    // Moves to the default screen when either the main or the secondary workspace
                    // is away from its default page. Both are then moved, so they stay in step.
                    if (!launcher.getWorkspace().isOnDefaultPage() || (launcher.getSecondaryWorkspace() != null && !launcher.getSecondaryWorkspace().isOnDefaultPage())) {
                        launcher.getWorkspace().moveToDefaultScreen(true);
                        if (launcher.getSecondaryWorkspace() != null) {
                            launcher.getSecondaryWorkspace().moveToDefaultScreen(true);
                        }
                        return;
                    }
                }
            }
        }
        if ("APP_DRAWER".equals(action)) {
            if (launcher.isAllAppsVisible()) {
                launcher.showWorkspace(true);
            } else {
                launcher.showAllApps(true, false, true, false);
            }
        } else if ("SHUFFLE".equals(action)) {
            launcher.showShuffle(target);
        } else if ("OPEN".equals(action)) {
            // OPEN expects a target view. A null target throws here, and onAction always passes
            // null.
            Object tag = target.getTag();
            if (tag instanceof ShortcutInfo) {
                launcher.launchShortcut(target);
            } else
                if (tag instanceof FolderInfo) {
                    if (target instanceof FolderIcon) {
                        final FolderIcon folderIcon = (FolderIcon) target;
                        launcher.openFolder(folderIcon);
                    }
                }
        } else if ("EDIT_MODE".equals(action)) {
            if (!launcher.getWorkspace().isInOverviewMode()) {
                if (launcher.isAllAppsVisible()) {
                    launcher.showWorkspace(false);
                }
                launcher.showOverviewMode(true);
            } else {
                launcher.showWorkspace(true);
            }
        } else if ("GOTO_DEFAULT_SCREEN".equals(action)) {
            if (launcher.isWorkspaceVisible()) {
                launcher.closeFolder();
                launcher.getWorkspace().moveToDefaultScreen(true);
                if (launcher.getSecondaryWorkspace() != null) {
                    launcher.getSecondaryWorkspace().moveToDefaultScreen(true);
                }
            }
            launcher.showWorkspace(true);
        } else if ("SHOW_NOTIFICATIONS".equals(action)) {
            expandStatusBar(false);
        } else if ("SHOW_QUICK_SETTINGS".equals(action)) {
            expandStatusBar(true);
        } else if ("TOGGLE_STATUS_BAR".equals(action)) {
            toggleStatusBar();
        } else if ("TOGGLE_DOCK".equals(action)) {
            toggleDock();
        } else if ("SEARCH".equals(action)) {
            launcher.onSearchRequested();
        } else if ("VOICE_SEARCH".equals(action)) {
            startVoiceSearch();
        } else if ("RECENT_APPS".equals(action)) {
            LauncherUtils.toggleRecentApps();
        } else if ("LAUNCHER_SETTINGS".equals(action)) {
            openLauncherSettings();
        } else if ("LAUNCH_APP".equals(action)) {
            String key = "home_button_action_app_intent";
            // An id other than -1 names a per-item gesture, whose intent is stored in the database
            // under a key ending in that id. Gestures other than TAP, SWIPE_UP and SWIPE_DOWN keep
            // the default key.
            if (id != -1) {
                if ("TAP".equals(gesture)) {
                    key = "tap_intent_" + id;
                } else
                    if ("SWIPE_UP".equals(gesture)) {
                        key = "swipe_up_intent_" + id;
                    } else
                        if ("SWIPE_DOWN".equals(gesture)) {
                            key = "swipe_down_intent_" + id;
                        }
            } else if ("MENU_KEY".equals(gesture)) {
                key = "menu_button_action_app_intent";
            } else if ("MENU_KEY_LONG_PRESS".equals(gesture)) {
                key = "long_press_menu_action_app_intent";
            } else if ("PINCH_IN".equals(gesture)) {
                key = "pinch_in_app_intent";
            } else if ("PINCH_OUT".equals(gesture)) {
                key = "pinch_out_app_intent";
            } else if ("SWIPE_UP".equals(gesture)) {
                key = "swipe_up_app_intent";
            } else if ("SWIPE_DOWN".equals(gesture)) {
                key = "swipe_down_app_intent";
            } else if ("TWO_FINGER_SWIPE_UP".equals(gesture)) {
                key = "two_fingers_swipe_up_app_intent";
            } else if ("TWO_FINGER_SWIPE_DOWN".equals(gesture)) {
                key = "two_fingers_swipe_down_app_intent";
            } else if ("DOUBLE_TAP".equals(gesture)) {
                key = "double_tap_app_intent";
            }
            int[] coords = new int[2];
            launcher.getWorkspace().getLocationOnScreen(coords);
            String intentString = null;
            // Global gestures (id -1) read the intent from preferences, and per-item gestures read
            // it from the database. The key chosen above has to match the store it is read from.
            if (id == -1) {
                intentString = SettingsState.getInstance().preferences.getString(key);
            } else {
                intentString = AppConfig.getInstance().getDatabase().getStoredString(key);
            }
            Intent intent = null;
            if (!TextUtils.isEmpty(intentString)) {
                try {
                    // A stored intent URI that cannot be parsed is treated as if no intent were
                    // set, and nothing is launched.
                    intent = Intent.parseUri(intentString, 0);
                } catch (URISyntaxException e) {
                    intent = null;
                }
            }
            if (intent != null) {
                // The source bounds cover the whole workspace on screen, so the started activity
                // animates from the workspace area.
                intent.setSourceBounds(new Rect(coords[0], coords[1], coords[0] + launcher.getWorkspace().getWidth(), coords[1] + launcher.getWorkspace().getHeight()));
                launcher.startActivitySafely(null, intent, "gesture");
            }
        } else if ("LAUNCH_SHORTCUT".equals(action)) {
            String key = "home_button_action_shortcut_intent";
            if (id != -1) {
                if ("TAP".equals(gesture)) {
                    key = "tap_shortcut_intent_" + id;
                } else
                    if ("SWIPE_UP".equals(gesture)) {
                        key = "swipe_up_shortcut_intent_" + id;
                    } else
                        if ("SWIPE_DOWN".equals(gesture)) {
                            key = "swipe_down_shortcut_intent_" + id;
                        }
            } else if ("MENU_KEY".equals(gesture)) {
                key = "menu_button_action_shortcut_intent";
            } else if ("MENU_KEY_LONG_PRESS".equals(gesture)) {
                key = "long_press_menu_action_shortcut_intent";
            } else if ("PINCH_IN".equals(gesture)) {
                key = "pinch_in_shortcut_intent";
            } else if ("PINCH_OUT".equals(gesture)) {
                key = "pinch_out_shortcut_intent";
            } else if ("SWIPE_UP".equals(gesture)) {
                key = "swipe_up_shortcut_intent";
            } else if ("SWIPE_DOWN".equals(gesture)) {
                key = "swipe_down_shortcut_intent";
            } else if ("TWO_FINGER_SWIPE_UP".equals(gesture)) {
                key = "two_fingers_swipe_up_shortcut_intent";
            } else if ("TWO_FINGER_SWIPE_DOWN".equals(gesture)) {
                key = "two_fingers_swipe_down_shortcut_intent";
            } else if ("DOUBLE_TAP".equals(gesture)) {
                key = "double_tap_shortcut_intent";
            }
            String intentString = null;
            if (id == -1) {
                intentString = SettingsState.getInstance().preferences.getString(key);
            } else {
                intentString = AppConfig.getInstance().getDatabase().getStoredString(key);
            }
            if (!TextUtils.isEmpty(intentString)) {
                android.content.Intent intent = null;
                try {
                    int[] coords = new int[2];
                    launcher.getWorkspace().getLocationOnScreen(coords);
                    intent = Intent.parseUri(intentString, 0);
                    intent.setSourceBounds(new Rect(coords[0], coords[1], coords[0] + launcher.getWorkspace().getWidth(), coords[1] + launcher.getWorkspace().getHeight()));
                } catch (URISyntaxException e2) {
                    intent = null;
                }
                if (intent != null) {
                    launcher.startActivitySafely(null, intent, "launcher shortcut");
                }
            }
        } else if ("HOME_KEY".equals(gesture)) {
            launcher.showWorkspace(true);
        }
    }


    public void openLauncherSettings() {
        Intent setting = new Intent(Intent.ACTION_MAIN);
        setting.setClassName(AppConfig.getInstance().packageName, AppConfig.getInstance().settingsActivity.getName());
        launcher.startActivity(setting);
    }

    private Resources getResources() {
        return launcher.getResources();
    }

    private String getStr(int res) {
        return launcher.getString(res);
    }

    private void deleteAppWidget(LauncherAppWidgetInfo info) {
        if (info.appWidgetId != -1) {
            DeleteAppWidgetTask asyncTask = new DeleteAppWidgetTask(launcher.getAppWidgetHost(), info);
            asyncTask.execute();
        }
    }

    void removeItem(ItemInfo itemInfo) {
        if (itemInfo instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) itemInfo;
            AppConfig.getInstance().getDatabase().clearGestureActions(itemInfo.id);
            launcher.removeFolder(folder);
            IconUtilsHelper.deleteItemFromDatabase(launcher, folder);
        } else
            if (itemInfo instanceof LauncherAppWidgetInfo) {
                launcher.removeAppWidget((LauncherAppWidgetInfo) itemInfo);
                IconUtilsHelper.deleteItemFromDatabase(launcher, itemInfo);
                deleteAppWidget((LauncherAppWidgetInfo) itemInfo);
            } else {
                AppConfig.getInstance().getDatabase().clearGestureActions(itemInfo.id);
                IconUtilsHelper.deleteItemFromDatabase(launcher, itemInfo);
            }
    }

    void editItem(View v, ItemInfo itemInfo) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setClass(launcher, EditIconActivity.class);
        AppConfig.getInstance().editingItem = itemInfo;
        AppConfig.getInstance().editingView = v;
        launcher.startActivityForResult(intent, 100);
    }

    public void showItemMenu(ItemInfo item, View view) {
        if (popupMenu != null || !SettingsState.getInstance().itemMenuEnabled) {
            return;
        }
        popupMenu = new ActionPopup(view);
        popupMenu.setOnDismissListener(new MenuDismissListener(this));
        // For container -1 the menu is never shown, so it is not kept.
        if (item.container == -1) {
            popupMenu = null;
            return;
        }
        int color = getResources().getColor(ColorResourceIds.theme_accent);
        Bitmap bitmap = null;
        // tint the menu icons with a color taken from the item's icon
        try {
            if (view instanceof BubbleTextView) {
                BubbleTextView bubbleTextView = (BubbleTextView) view;
                Drawable top = bubbleTextView.getCompoundDrawables()[1];
                if (top != null) {
                    Bitmap old = null;
                    if (top instanceof BitmapDrawable) {
                        old = ((BitmapDrawable) top).getBitmap();
                    } else
                        if (top instanceof FastBitmapDrawable) {
                            old = ((FastBitmapDrawable) top).getBitmap();
                        }
                    if (old != null) {
                        // Works on a mutable copy, so recycling it below does not recycle the
                        // bitmap the icon view still draws.
                        bitmap = old.copy(old.getConfig(), true);
                    } else {
                        bitmap = AppConfig.getInstance().drawableToBitmap(top);
                    }
                }
            }
            if (bitmap == null) {
                bitmap = AppConfig.getInstance().viewToBitmap(view);
            }
            if (bitmap != null) {
                Palette p2 = Palette.from(bitmap).generate();
                color = p2.a(color);
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            bitmap = null;
        }
        if (item instanceof ShortcutInfo || item instanceof FolderInfo) {
            Drawable drawable = getResources().getDrawable(DrawableRes.ic_menu_edit);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.edit), new EditAction(this, view, item, popupMenu)));
        } else if (item instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetHostView v2 = (LauncherAppWidgetHostView) view;
            // Resize is not offered for widgets in container -101, or when the host has no
            // provider info.
            if (v2 != null && item.container != -101) {
                AppWidgetProviderInfo info = v2.getAppWidgetInfo();
                if (info != null) {
                    Drawable drawable = getResources().getDrawable(DrawableRes.ic_menu_resize);
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.resize), new ResizeAction(this, view, item, v2, popupMenu)));
                }
            }
        }
        boolean canRemove = true;
        // In locked mode, folders and shortcuts with iconType 0 cannot be removed.
        if (AppConfig.getInstance().lockedMode && (item instanceof FolderInfo || item instanceof ShortcutInfo && ((ShortcutInfo) item).iconType == 0)) {
            canRemove = false;
        }

        Drawable drawable = getResources().getDrawable(DrawableRes.ic_menu_delete);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (canRemove) {
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.delete_target_label), new DeleteAction(this, view, item, popupMenu)));
        }
        if (item instanceof FolderInfo && !AppConfig.getInstance().lockedMode && (AppConfig.getInstance().premium || AppConfig.getInstance().trial)) {
            drawable = getResources().getDrawable(DrawableRes.ic_menu_items);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.items), new ItemsAction(this, item, popupMenu)));
        }

        if ((item instanceof ShortcutInfo || item instanceof FolderInfo) && (AppConfig.getInstance().premium || AppConfig.getInstance().trial)) {
            drawable = getResources().getDrawable(DrawableRes.ic_menu_upload);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.gestures), new GesturesAction(this, item, popupMenu)));
        }

        if (item instanceof ShortcutInfo || item instanceof LauncherAppWidgetInfo) {
            ComponentName cn = null;
            if (item instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) item;
                if (shortcutInfo.intent != null) {
                    cn = shortcutInfo.intent.getComponent();
                }
            } else {
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.launcher);
                AppWidgetProviderInfo appWidgetInfo = widgetManager.getAppWidgetInfo(((LauncherAppWidgetInfo) item).appWidgetId);
                if (appWidgetInfo != null) {
                    cn = appWidgetInfo.provider;
                }
            }
            if (cn != null) {
                drawable = getResources().getDrawable(DrawableRes.ic_menu_info_details);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.info_target_label), new InfoAction(this, view, cn, popupMenu)));

                boolean showUninstall = item instanceof ShortcutInfo;
                if (showUninstall) {
                    String pkgName = cn.getPackageName();
                    // Uninstall is offered only for app shortcuts, and never for system apps or
                    // for this launcher's own package.
                    showUninstall = !LauncherUtils.isSystemApp(this.launcher, pkgName) && !this.launcher.getPackageName().equals(pkgName);
                }
                if (showUninstall) {
                    drawable = getResources().getDrawable(DrawableRes.ic_menu_uninstall);
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.delete_target_uninstall_label), new UninstallAction(this, item, popupMenu)));
                }
            }
        }
        // Bring-to-front and send-to-back only appear for desktop items (container -100) that
        // overlap another cell, and only for premium users.
        if (item.container == -100 && AppConfig.getInstance().premium && hasOverlap(view)) {
            ShortcutsAndWidgetsContainer parent = (ShortcutsAndWidgetsContainer) view.getParent();
            drawable = getResources().getDrawable(DrawableRes.ic_menu_upload);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.bring_to_front), new BringToFrontAction(this, item, parent, popupMenu)));

            drawable = getResources().getDrawable(DrawableRes.ic_menu_download);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.send_to_back), new SendToBackAction(this, item, parent, popupMenu)));
        }
        popupMenu.show();
    }

    public void dismissMenu() {
        try {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // Cleared in finally, so a dismiss that throws still leaves no menu recorded and a new
            // one can open.
            popupMenu = null;
        }
    }

    public boolean isMenuShowing() {
        return popupMenu != null;
    }

    private boolean hasOverlap(View icon) {
        // Assumes the icon's parent is a ShortcutsAndWidgetsContainer held directly by a
        // CellLayout. The cast throws if the view sits anywhere else.
        CellLayout layout = (CellLayout) icon.getParent().getParent();
        if (layout != null) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            if (container != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
                // Builds an inclusive cell rectangle, so right is cellX + spanX - 1. For an
                // icon at cellX 2 spanning 2 columns this gives left 2 and right 3, the two cells
                // it really covers.
                Rect current = new Rect(lp.cellX, lp.cellY, lp.cellX + lp.spanX - 1, lp.cellY + lp.spanY - 1);
                int count = container.getChildCount();
                for (int i2 = 0; i2 < count; i2++) {
                    View v2 = container.getChildAt(i2);
                    if (icon == v2) {
                        continue;
                    }
                    CellLayout.LayoutParams tlp = (CellLayout.LayoutParams) v2.getLayoutParams();
                    // Children with a zero span occupy no cell, and their inclusive rectangle
                    // would end before it starts, so they are not tested for overlap.
                    if (tlp.spanX > 0 && tlp.spanY > 0) {
                        Rect bounds = new Rect(tlp.cellX, tlp.cellY, tlp.cellX + tlp.spanX - 1, tlp.cellY + tlp.spanY - 1);
                        if (intersects(current, bounds)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean intersects(Rect bounds, Rect current) {
        // Treats the cells as overlapping when the rectangles share a cell, comparing inclusive
        // cell coordinates. Every rectangle passed in comes from hasOverlap, where right and
        // bottom are the last occupied cell rather than one past it.
        return bounds.left <= current.right && current.left <= bounds.right && bounds.top <= current.bottom && current.top <= bounds.bottom;
    }

    /***
     * Refresh counters and exclusions
     */
    public List refreshCounts(List list) {
        List r1 = new ArrayList();
        Iterator itr = list.iterator();
        while (itr.hasNext()) {
            AppInfo info = (AppInfo) itr.next();
            // Hidden apps are left out of the result. Every remaining app gets its stored launch
            // count.
            if (LauncherUtils.containsString(info.getComponentKey(), SettingsState.getInstance().hiddenApps)) {
                continue;
            }
            info.launchCount = AppConfig.getInstance().launchCounter.getClickCount(info.getComponentKey());
            r1.add(info);
        }
        return r1;
    }

    public void incrementLaunchCount(AppInfo info) {
        info.launchCount += 1;
        AppConfig.getInstance().launchCounter.setClickCount(info.getComponentKey(), info.launchCount);
        if (SettingsState.getInstance().sortByUsage) {
            launcher.getAppsView().refresh();
        }
    }

    public void onAppInstalled(ComponentName name) {
        Runnable r2 = new ComponentRunnable(this, name);
        // Waits one second after an install before ComponentRunnable handles the new component.
        launcher.handler.postDelayed(r2, 1000);
    }

    public void onShortcutResult(Intent shortcut) {
        // Edits only apply while both the item and its view are recorded. Both are cleared at the
        // end, so a second result for the same edit is ignored.
        if (AppConfig.getInstance().editingItem != null && AppConfig.getInstance().editingView != null) {
            if (AppConfig.getInstance().editingItem instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) AppConfig.getInstance().editingItem;
                Bitmap icon = (Bitmap) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                info.title = shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                // For locked-mode shortcuts with iconType 0, the icon comes from the returned
                // bitmap, else the icon resource, else the current cached icon. It is saved as a
                // custom icon and not written to the item database.
                if (AppConfig.getInstance().lockedMode && info.iconType == 0) {
                    if (AppConfig.getInstance().useIconResource || icon == null) {
                        Intent.ShortcutIconResource iconr = (Intent.ShortcutIconResource) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                        if (iconr != null) {
                            Resources res = null;
                            try {
                                res = launcher.getPackageManager().getResourcesForApplication(iconr.packageName);
                            } catch (PackageManager.NameNotFoundException e) {
                                res = null;
                            }
                            if (res != null) {
                                int id = res.getIdentifier(iconr.resourceName, null, null);
                                if (id != 0) {
                                    icon = IconUtils.createIconBitmap(res.getDrawable(id), launcher);
                                }
                            }
                        }
                    }
                    if (icon == null) {
                        icon = info.getIcon(AppFileManager.getInstance().getIconCache());
                    }
                    info.setIcon(icon);
                    AppFileManager.getInstance().getIconCache().setCustomIcon(info, icon, info.title.toString());
                    AppConfig.getInstance().getCustomIcons().save(info.getKey(), info.title.toString(), icon);
                } else {
                    if (AppConfig.getInstance().iconEditingEnabled) {
                        if (AppConfig.getInstance().useIconResource || icon == null) {
                            info.customIcon = false;
                            info.setIcon((Bitmap) null);
                            boolean replace = false;
                            // An icon known to IconResolver takes priority over the icon resource
                            // in the result. It is recorded as this launcher's own resource, so it
                            // can be resolved again later.
                            if (IconResolver.hasIcon(info.intent)) {
                                int resI = IconResolver.getIconRes(info.intent);
                                Drawable drawable = getResources().getDrawable(resI);
                                info.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                                replace = true;
                                info.iconResource = new Intent.ShortcutIconResource();
                                info.iconResource.packageName = AppConfig.getInstance().packageName;
                                info.iconResource.resourceName = getResources().getResourceName(resI);
                            }
                            if (!replace) {
                                Intent.ShortcutIconResource iconr = (Intent.ShortcutIconResource) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                                if (iconr != null) {
                                    Resources res = null;
                                    try {
                                        res = launcher.getPackageManager().getResourcesForApplication(iconr.packageName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        res = null;
                                    }
                                    if (res != null) {
                                        int id = res.getIdentifier(iconr.resourceName, null, null);
                                        if (id != 0) {
                                            Drawable drawable = res.getDrawable(id);
                                            if (drawable == null) {
                                                info.setIcon((Bitmap) null);
                                            } else {
                                                info.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                                            }
                                        }
                                    }
                                    info.customIcon = false;
                                    info.iconResource = iconr;
                                }
                            }
                        } else {
                            info.customIcon = true;
                            info.setIcon(icon);
                        }
                    }
                    // Marks the shortcut as edited (iconType 1) before it is saved. From then on
                    // the locked-mode branch above no longer applies to it.
                    info.iconType = 1;
                    IconUtilsHelper.updateItemInDatabase(launcher, info);
                }
                BubbleTextView bubbleTextView = (BubbleTextView) AppConfig.getInstance().editingView;
                bubbleTextView.applyFromShortcutInfo(info, AppFileManager.getInstance().getIconCache());
                bubbleTextView.updateIconState();
                bubbleTextView.invalidate();
            } else if (AppConfig.getInstance().editingItem instanceof AppInfo) {
                Bitmap icon = (Bitmap) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                String name = shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                AppInfo info = (AppInfo) AppConfig.getInstance().editingItem;
                String componentName = info.getComponentKey();

                // A missing name or icon in the result keeps the app's current value, so the
                // custom-icon entry is always saved with both set.
                if (name != null) {
                    info.title = name;
                } else {
                    name = info.title.toString();
                }
                if (icon != null) {
                    info.iconBitmap = icon;
                } else {
                    icon = info.iconBitmap;
                }
                AppFileManager.getInstance().getIconCache().setCustomIcon(info, icon, name);
                AppConfig.getInstance().getCustomIcons().save(componentName, name, icon);
                AppFileManager.getInstance().getModel().reloadApps();
            } else if (AppConfig.getInstance().editingItem instanceof FolderInfo) {
                FolderInfo info = (FolderInfo) AppConfig.getInstance().editingItem;
                Bitmap icon = (Bitmap) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                String name = shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                info.setIcon(icon);
                info.setTitle(name);
                IconUtilsHelper.updateItemInDatabase(launcher, info);
                FolderIcon folderIcon = (FolderIcon) AppConfig.getInstance().editingView;
                if (folderIcon.getFolder() != null) {
                    folderIcon.getFolder().setText(info.title.toString());
                }
                folderIcon.setTextVisible(SettingsState.getInstance().folderLabelsVisible);
                folderIcon.refreshPreview();
                folderIcon.invalidate();
            }
            AppConfig.getInstance().editingItem = null;
            AppConfig.getInstance().editingView = null;
        }
    }

    public void applyDrawerPadding(View drawer) {
        if (SettingsState.getInstance().drawerMarginsEnabled) {
            Resources res = getResources();
            String x2 = SettingsState.getInstance().drawerHorizontalMargin;
            String y2 = SettingsState.getInstance().drawerVerticalMargin;
            int x = 0;
            int y = 0;
            // A margin value other than SMALL, MEDIUM or LARGE leaves that axis with zero padding.
            if ("SMALL".equals(x2)) {
                x = res.getDimensionPixelSize(LauncherDimens.drawer_margin_small);
            } else if ("MEDIUM".equals(x2)) {
                x = res.getDimensionPixelSize(LauncherDimens.drawer_margin_medium);
            } else if ("LARGE".equals(x2)) {
                x = res.getDimensionPixelSize(LauncherDimens.drawer_margin_large);
            }
            if ("SMALL".equals(y2)) {
                y = res.getDimensionPixelSize(LauncherDimens.drawer_margin_small);
            } else if ("MEDIUM".equals(y2)) {
                y = res.getDimensionPixelSize(LauncherDimens.drawer_margin_medium);
            } else if ("LARGE".equals(y2)) {
                y = res.getDimensionPixelSize(LauncherDimens.drawer_margin_large);
            }
            drawer.setPadding(x, y, x, y);
        }
    }

    public boolean onTouch(MotionEvent ev) {
        // Gestures are only detected for premium users, on the workspace, with a gesture mode
        // other than NONE. In every other case the event is reported as not handled.
        if (AppConfig.getInstance().premium) {
            // check gestures only while the workspace is showing
            if (launcher.isWorkspaceVisible()) {
                if (!"NONE".equals(SettingsState.getInstance().gestureMode)) {
                    return gestureDetector.onTouchEvent(ev);
                }
            }
        }
        return false;
    }

    public static final Comparator getNameComparator() {
        Collator collator = Collator.getInstance();
        final Collator langCollator = collator;
        return new CollatorComparator(langCollator);
    }

    /**
     * Finds the installed dialer (type 1) or messaging app (type 2), caching the result.
     */
    String resolveDefaultApp(int type, String pkgName) {
        // Returns early when this package was already resolved for the same type. A repeat lookup
        // then skips the scan of all apps.
        if (
                (type == 1 && dialerPackage.equalsIgnoreCase(pkgName))
                        || (type == 2 && messagingPackage.equalsIgnoreCase(pkgName))
                ) {
            return pkgName;
        }
        if ((type == 1 || type == 2)) {
            String pkg = "";
            final String[] dialers = new String[]{
                    "com.sonyericsson.android.socialphonebook.DialerEntryActivity",
                    "com.sec.android.app.contacts.DialerEntryActivity",
                    "com.sec.android.app.dialertab.calllog.MainLauncherLogsListActivity",
                    "com.sec.android.app.dialertab.DialerTabDialerActivity",
                    "com.sec.android.app.dialertab.DialerTabActivity",
                    "com.android.htcdialer.DialerActivity",
                    "com.android.htcdialer.Dialer",
                    "com.android.htccontacts.DialerTabActivity",
                    "com.google.android.dialer.extensions.GoogleDialtactsActivity",
                    "com.android.dialer.DialtactsActivity",
                    "com.android.contacts.activities.DialtactsActivity",
                    "com.android.contacts.DialtactsActivity",
                    "com.android.contacts.activities.TwelveKeyDialer",
                    "com.android.contacts.TwelveKeyDialer",
                    "com.android.contacts.DialerActivity",};
            final String[] mms = new String[]{
                    "com.android.mms.ui.ConversationList",
                    "com.sonyericsson.conversations.ui.ConversationListActivity",
                    "com.android.mms.ui.ConversationComposer",
                    "com.android.mms.ui.MmsTabActivity",
                    "com.android.mms.ui.ComposeMessageActivity",
                    "com.android.mms.ui.EntryActivity",
                    "com.android.mms.ui.phone.MessageTabActivity",
                    "com.android.mms.ui.MessageTabActivity",
                    "com.android.mms.ui.VoiceMailTabActivity",
                    "com.android.mms.ui.BootActivity",
                    "com.android.mms.MainUISelection",
                    "com.yulong.android.mms.ui.MmsMainListFormActivity",
                    "com.android.mms.ui.UiController",
                    "com.android.mms.ui.cellon.CellonMainTraditional",
                    "com.ahong.base.AhongMmsMain",
                    "com.android.mms.ui.MainLayerTabSwitchActivity",
                    "com.android.mms.ui.traditional.MessageLaunchActivity",
                    "com.android.mms.MultipleActivitiesMain",
                    "com.android.mms.ui.LaunchActivity",
                    "com.android.mms.ui.VissageActivity",
                    "com.android.mms.ui.ModeActivity",
                    "com.android.mms.ui.MessageLaunchActivity",
                    "com.android.mms.ui.ViewControllerActivity",
                    "com.android.mms.ui.MainActivity",
                    "com.gionee.mms.ui.MmsSmsTabActivity",
                    "com.gionee.mms.ui.TabActivity",
                    "com.motorola.blur.conversations.ui.ConversationList",
                    "com.skysms.msg.ui.ConversationList",
                    "com.google.android.apps.messaging.ui.ConversationListActivity",
                    "com.android.contacts.MmsConversationActivity",
            };
            String[] arr = type == 1 ? dialers : mms;
            // Scans a copy of the app list, so changes made to the model during the loop do not
            // break the iteration.
            ArrayList allApps = new ArrayList(AppFileManager.getInstance().getModel().allAppsList.data);
            if (allApps.size() > 0) {
                Iterator itr = allApps.iterator();
                while (itr.hasNext()) {
                    AppInfo apk = (AppInfo) itr.next();
                    if (apk.componentName == null) {
                        continue;
                    }
                    String name = apk.getComponentKey();
                    // An installed app whose component key equals pkgName ends the search at once
                    // and keeps pkgName.
                    if (name.equalsIgnoreCase(pkgName)) {
                        pkg = pkgName;
                        break;
                    }
                    int len = arr.length;
                    for (int i2 = 0; i2 < len; i2++) {
                        String cls = arr[i2];
                        // A known dialer or messaging activity sets the result to that app's
                        // component key. The outer loop still goes on, so a later match can
                        // replace it.
                        if (cls.equalsIgnoreCase(apk.componentName.getClassName())) {
                            pkg = name;
                            break;
                        }
                    }
                }
                // When nothing matched, the result falls back to the name passed in. That fallback
                // is cached as well.
                if (pkg.length() == 0) {
                    pkg = pkgName;
                }
                if (type == 1) {
                    dialerPackage = pkg;
                } else {
                    messagingPackage = pkg;
                }
                return pkg;
            }
        }
        // An unknown type, or an empty app list, returns pkgName unchanged and caches nothing.
        return pkgName;
    }

    /*****
     *
     * Scan the container and update the
     * icon counter
     */
    private boolean updateBadgesIn(BadgeInfo b2, ShortcutsAndWidgetsContainer container) {
        int count = container.getChildCount();
        boolean updated = false;
        for (int i2 = 0; i2 < count; i2++) {
            View v2 = container.getChildAt(i2);
            Object tag = v2.getTag();
            if (v2 instanceof BubbleTextView && tag instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) tag;
                if (info.intent == null || info.intent.getComponent() == null) {
                    continue;
                }
                // A badge matches either the full flattened component name, ignoring case, or,
                // when matchPackage is set, the package name exactly. In the package case a single
                // badge marks every launcher icon of that app.
                if (info.intent.getComponent().flattenToString().equalsIgnoreCase(b2.component) || (b2.matchPackage && b2.component.equals(info.intent.getComponent().getPackageName()))) {
                    ((BubbleTextView) v2).setCounter(b2.count);
                    updated = true;
                }
            } else
                if (v2 instanceof FolderIcon) {
                    FolderIcon icon = (FolderIcon) v2;
                    if (icon.getFolder() != null && icon.getFolder().content != null && icon.getFolder().content.getChildCount() > 0) {
                        // Walks each CellLayout page of the folder and recurses, so icons inside
                        // folders get the badge as well as icons on the workspace.
                        for (int j2 = 0; j2 < icon.getFolder().content.getChildCount(); j2++) {
                            if (icon.getFolder().content.getChildAt(j2) instanceof CellLayout) {
                                CellLayout cv = (CellLayout) icon.getFolder().content.getChildAt(j2);
                                ShortcutsAndWidgetsContainer cont = cv.getShortcutsAndWidgets();
                                if (cont != null) {
                                    if (updateBadgesIn(b2, cont)) {
                                        updated = true;
                                    }
                                }
                            }
                        }
                    }
                }
        }
        return updated;
    }

    /*****
     * Update each icon whose package matches
     * what was received
     */
    private boolean updateBadge(BadgeInfo b2) {
        // Counts every attempt, matched or not, so refreshBadges can give up on a badge after
        // three passes that find nothing.
        b2.attempts++;
        if (launcher.getWorkspace() != null) {
            boolean updated = false;
            ArrayList<ShortcutsAndWidgetsContainer> containers = launcher.getWorkspace().getAllShortcutAndWidgetContainers();
            for (ShortcutsAndWidgetsContainer container : containers) {
                if (updateBadgesIn(b2, container)) {
                    updated = true;
                }
            }
            return updated;
        }
        return false;
    }

    /**
     * Keeps at most one pending badge per component, compared ignoring case. The newest badge
     * replaces an older entry for the same component and goes to the end of the list.
     */
    synchronized void storeBadge(BadgeInfo b2) {
        List list = new ArrayList();
        Iterator<BadgeInfo> itr = pendingBadges.iterator();
        while (itr.hasNext()) {
            BadgeInfo badge = itr.next();
            if (!badge.component.equalsIgnoreCase(b2.component)) {
                list.add(badge);
            }
        }
        list.add(b2);
        pendingBadges = list;
    }

    final synchronized void refreshBadges() {
        List list = new ArrayList();
        Iterator<BadgeInfo> itr = pendingBadges.iterator();
        while (itr.hasNext()) {
            BadgeInfo badge = itr.next();
            if (!updateBadge(badge)) {
                // keep retrying badges that found no icon, up to three attempts
                if (badge.attempts < 3) {
                    list.add(badge);
                }
            }
        }
        // Replaces the pending list instead of editing it while it is being iterated. Because of
        // this, storeBadge and refreshBadges, both synchronized, always swap in a whole new list.
        pendingBadges = list;
        if (pendingBadges.size() > 0) {
            // Schedules another pass two seconds later only while some badges are still waiting.
            // An empty list stops the retry chain.
            launcher.handler.postDelayed(new BadgeRefreshRunnable(this), 2000);
        }
    }

    /**
     * Posts to the launcher's handler, so ShortcutRunnable always runs later on that handler's
     * thread and never inside this call.
     */
    public void postLaunch(int location, String packageName, int type, boolean key) {
        launcher.handler.post(new ShortcutRunnable(this, location, packageName, type, key));
    }

    public void onItemClicked(ShortcutInfo info) {
        if (info != null && info.intent != null && info.intent.getComponent() != null) {
            if (AppConfig.getInstance().premium) {
                String name = info.intent.getComponent().flattenToString();
                // pendingShortcuts is matched against the flattened component string. Only premium
                // users trigger the notification.
                if (pendingShortcuts.contains(name)) {
                    notifyLauncher();
                }
            }
        }
    }

    public void notifyLauncher() {
        if (AppConfig.getInstance().premium) {
            if (SettingsState.getInstance().launchNotifyEnabled) {
                launcher.onTrackedAppLaunched();
            }
        }
    }

}
