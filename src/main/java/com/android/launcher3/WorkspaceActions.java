/*
 * Connects one LauncherActivity to workspace-wide behaviour: window fullscreen and orientation
 * from SettingsState, gesture and key actions mapped to launcher operations, the long-press item
 * popup, results of icon editing, app launch counts and notification badges. attach must run
 * first, because nearly every method dereferences launcher, and setupViews must run before
 * onPageChanged because it looks up defaultScreenButton. Named actions enter through onAction or
 * dispatchAction, which build a preference key from the gesture and item id and launch the stored
 * intent. Badges go into pendingBadges through storeBadge, and refreshBadges applies them to
 * workspace icons, keeping unmatched ones and posting a BadgeRefreshRunnable every 2000 ms while
 * any remain.
 */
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

/**
 * A single shared instance serves the whole process through getInstance. The activity-bound state
 * (launcher, gestureDetector, the views) is only valid after attach and setupViews have been
 * called with the current activity.
 */
public class WorkspaceActions {
    /**
     * Created lazily by getInstance and never reset here.
     */
    private static WorkspaceActions sInstance = null;
    LauncherActivity launcher;
    /**
     * Stays null unless the extension setting was on during attach and construction succeeded.
     * Every use checks for null first.
     */
    private b extensionClient;
    /**
     * Non-null while an item menu is open. showItemMenu will not open a second menu while this is
     * set, and dismissMenu always clears it.
     */
    public ActionPopup popupMenu;
    public TextView deleteTarget;
    public ImageView defaultScreenButton;
    /**
     * A single shared comparator created once. getNameComparator instead builds a new
     * collator-based comparator on each call.
     */
    public static final Comparator sComparator = new NameComparator();
    protected GestureDetector gestureDetector;
    /**
     * Records whether this class last set FLAG_FULLSCREEN on the window. toggleStatusBar
     * resynchronises it from the real window flags.
     */
    protected boolean isFullscreen = false;
    /**
     * Set when expandStatusBar drops fullscreen only so the panel can open. restoreFullscreen
     * consumes it and puts fullscreen back.
     */
    protected boolean fullscreenPending = false;
    /**
     * Holds a page index, not a screen id. onPageChanged converts the id before storing it.
     */
    int currentPage = 0;
    /**
     * Cache for resolveDefaultApp. It starts empty, so the first lookup of each type always scans
     * the app list.
     */
    private String dialerPackage = "";
    private String messagingPackage = "";
    /**
     * Holds flattened component strings. onItemClicked compares them against a clicked shortcut's
     * component with flattenToString, so entries must use that same format.
     */
    List pendingShortcuts = new ArrayList();
    /**
     * Never modified in place. storeBadge and refreshBadges build a new list and swap it in, both
     * while holding the instance lock.
     */
    private List pendingBadges = new ArrayList();


    /**
     * Not synchronized, so it relies on being called from a single thread. The returned instance
     * has no activity until attach is called.
     */
    public static WorkspaceActions getInstance() {
        if (sInstance == null) {
            sInstance = new WorkspaceActions();
        }
        return sInstance;
    }

    /**
     * Stores the activity and builds a gesture detector bound to it and to this instance. onTouch
     * uses that detector, so it must not run before this method.
     */
    public void attach(LauncherActivity l) {
        launcher = l;
        gestureDetector = new GestureDetector(launcher, new GestureListener(this));
        // The extension library may not be present, so loading failures, NoClassDefFoundError
        // included, leave extensionClient null. Every later use checks for null.
        if (SettingsState.getInstance().extensionEnabled) {
            try {
                extensionClient = new b(launcher);
            } catch (NoClassDefFoundError e) {
                // silently ignore, library could not be loaded.
            } catch (Exception e) {
            }
        }
        // getResources goes through launcher, so this has to follow the assignment above. The
        // overscroll glow is tinted with the theme accent colour.
        LauncherUtils.tintOverscrollEffect(launcher, getResources().getColor(ColorResourceIds.theme_accent));
    }

    /**
     * The extension setting is read again here because it can change after attach created the
     * client. The calls made on the client come from the library and are not described here.
     */
    public void onResume() {
        if (extensionClient != null && SettingsState.getInstance().extensionEnabled) {
            if (!extensionClient.b()) {
                extensionClient.a();
            }
            extensionClient.a(true);
        }
    }

    /**
     * Clears a pending status panel request, so a pause never leaves one pending.
     */
    public void onPause() {
        resetStatusPanel();
    }

    public void onStop() {
        ModelManager.getInstance().onStop();
    }

    /**
     * Any Exception thrown by the extension client is discarded, so teardown continues.
     */
    public void onDestroy() {
        if (extensionClient != null && SettingsState.getInstance().extensionEnabled) {
            try {
                extensionClient.a();
                extensionClient.a(true);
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

    /**
     * Puts the pivot at the centre, so scaling and rotation happen around the middle. For a 100 by
     * 60 view the pivot becomes (50.0, 30.0).
     */
    public void centerPivot(View target) {
        target.setPivotX(target.getWidth() / 2.0f);
        target.setPivotY(target.getHeight() / 2.0f);
    }

    /**
     * Starts LauncherService when keepServiceRunning is set and otherwise stops it. It then
     * applies the window flags and orientation and looks up the overview views. It calls
     * findViewById, so the activity's layout must already be set.
     */
    public void setupViews() {
        if (SettingsState.getInstance().keepServiceRunning) {
            Intent service = new Intent(launcher, LauncherService.class);
            launcher.startService(service);
        } else {
            // Any failure to stop the service is discarded, so setup goes on when the service
            // cannot be stopped.
            try {
                Intent service = new Intent(launcher, LauncherService.class);
                launcher.stopService(service);
            } catch (Exception e) {
                //ignored
            }
        }
        applyFullscreen();
        applyOrientation();
        deleteTarget = launcher.findViewById(ResourceIds.overview_delete_target);
        defaultScreenButton = launcher.findViewById(ResourceIds.default_screen_button);
        // The home button's click handling goes to HomeButtonClickListener, which is bound to this
        // instance.
        defaultScreenButton.setOnClickListener(new HomeButtonClickListener(this));
        launcher.updateOverviewPanel(false);
        // Gives the model manager this activity.
        ModelManager.getInstance().setLauncher(launcher);
    }

    /**
     * When the search bar is hidden, removes a previously attached header view from its parent,
     * looked up by its stored id. When the search bar is shown, only the header mode setting is
     * copied to the workspace.
     */
    public void refreshHeaderView() {
        if (!SettingsState.getInstance().showSearchBar) {
            // A non-positive id means no header is attached. Removal is skipped in that case, and
            // -1 is written back after removal so later calls skip it too.
            if (launcher.getWorkspace().headerViewId > 0) {
                View workspaceParent = (View) launcher.getWorkspace().getParent();
                View old = workspaceParent.findViewById(launcher.getWorkspace().headerViewId);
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

    /**
     * Converts the screen id to a page index, then shows whether that page is the default one.
     * defaultScreenButton comes from setupViews, so this must not run before it.
     */
    public void onPageChanged(int screenId, int index) {
        currentPage = launcher.getWorkspace().getPageIndexForScreen(screenId);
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

    /**
     * Opens the DesktopLocked activity with an explicit intent.
     */
    public void openLockedDesktop() {
        Intent kiosk = new Intent();
        kiosk.setClass(launcher, DesktopLocked.class);
        launcher.startActivity(kiosk);
    }

    /**
     * Moves a pending status panel request to the handled state. It does nothing when no request
     * is pending.
     */
    public void resetStatusPanel() {
        if (SettingsState.getInstance().statusPanelPending) {
            SettingsState.getInstance().statusPanelPending = false;
            SettingsState.getInstance().statusPanelHandled = true;
        }
    }

    /**
     * Sets or clears FLAG_FULLSCREEN so the window follows the showStatusBar setting, and keeps
     * isFullscreen in step.
     */
    public void applyFullscreen() {
        if (!SettingsState.getInstance().showStatusBar) {
            launcher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullscreen = true;
        } else {
            launcher.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullscreen = false;
        }
    }

    /**
     * Re-enters fullscreen only when expandStatusBar left it for the panel. It does not consult
     * showStatusBar again.
     */
    public void restoreFullscreen() {
        if (fullscreenPending) {
            fullscreenPending = false;
            if (!isFullscreen) {
                launcher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                isFullscreen = true;
            }
        }
    }

    /**
     * A fullscreen window has no status bar to pull down, so fullscreen is dropped first and
     * fullscreenPending is set so it can be restored later. When LauncherUtils reports a delay
     * above zero, the expansion is posted instead of run at once. That value only decides whether
     * to wait; the wait itself is 300 ms.
     */
    public void expandStatusBar(boolean settings) {

        if (isFullscreen) {
            launcher.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullscreenPending = true;
            isFullscreen = false;
            if (LauncherUtils.getStatusBarDelay() > 0) {
                launcher.handler.postDelayed(new ExpandPanelRunnable(this, settings), 300);
                return;
            }
        }
        expandStatusPanel(settings);
    }

    /**
     * Picks the panel method by name: expandSettingsPanel for settings, otherwise
     * expandNotificationsPanel when LauncherUtils reports that panel is available, otherwise
     * expand. Any reflection failure is discarded, so nothing happens on devices without the
     * method.
     */
    void expandStatusPanel(boolean settings) {
        Object service = launcher.getSystemService("statusbar");
        if (service != null) {
            Method expand = null;
            String methodName = "expand";
            if (settings) {
                methodName = "expandSettingsPanel";
            } else {
                if (LauncherUtils.hasNotificationsPanel()) {
                    methodName = "expandNotificationsPanel";
                }
            }
            // StatusBarManager is hidden, so its expand methods are called by reflection
            try {
                Class statusbarManager = Class.forName("android.app.StatusBarManager");
                expand = statusbarManager.getMethod(methodName);
                expand.invoke(service);
            } catch (Exception e) {
            }
        }
    }

    public void toggleStatusBar() {
        // Reads the real window flags rather than isFullscreen, so the toggle stays correct even
        // if fullscreen was changed elsewhere. isFullscreen is then set to match.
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
        // Maps the setting as follows: 3 gives landscape, 2 portrait, 1 the user's rotation
        // choice, and any other value a fixed orientation without the sensor. The starting value
        // is overwritten in every case.
        int orientationMode = SettingsState.getInstance().orientationMode;
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (orientationMode) {
            case 3:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 2:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case 1:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
                break;
            default:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
        }
        launcher.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Hides the dock only when it is VISIBLE. INVISIBLE or GONE both lead to VISIBLE.
     */
    public void toggleDock() {
        View dock = launcher.getHotseat();
        dock.setVisibility(dock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the web-search voice intent to the global search activity's package when one is known.
     * If no activity can handle that intent, it is sent again without the package restriction
     * through startActivitySafely.
     */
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
            launcher.startActivity(null, intent, "onClickVoiceButton");
        } catch (ActivityNotFoundException ex) {
            Intent intent =
                    new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.startActivitySafely(null, intent, "onClickVoiceButton");
        }
    }

    /**
     * Entry point for global gestures. Passing NO_ID selects the preference-based keys in
     * dispatchAction, and target is null, so this path suits only actions that need no view.
     */
    public void onAction(String action, String gesture) {
        dispatchAction(action, gesture, ItemInfo.NO_ID, null);
    }

    /**
     * Closes any item menu first, so an action never runs under an open popup. The HOME_KEY
     * gesture is handled before the action. If the workspace is hidden it is shown and nothing
     * else runs. If it is shown and the setting asks for it, the workspaces return to their
     * default pages. Otherwise control falls through to the action chain.
     */
    public void dispatchAction(String action, String gesture, long id, View target) {
        dismissMenu();
        if ("HOME_KEY".equals(gesture)) {
            if (!launcher.isWorkspaceVisible()) {
                launcher.showWorkspace(true);
                return;
            } else {
                if (SettingsState.getInstance().homeKeyToDefaultScreen) {
                    // The secondary workspace may be absent. Returning to the default page happens
                    // when either workspace is away from its default page.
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
            // Toggles between all apps and the workspace, both animated.
            if (launcher.isAllAppsVisible()) {
                launcher.showWorkspace(true);
            } else {
                launcher.showAllApps(true, false, true, false);
            }
        } else if ("SHUFFLE".equals(action)) {
            launcher.showShuffle(target);
        } else if ("OPEN".equals(action)) {
            // Shortcuts are launched from their view. Folders open only when the view is a
            // FolderIcon, and other tags are ignored.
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
            // Toggles overview mode. All apps is first hidden without animation, so overview opens
            // straight from the workspace.
            if (!launcher.getWorkspace().isInOverviewMode()) {
                if (launcher.isAllAppsVisible()) {
                    launcher.showWorkspace(false);
                }
                launcher.showOverviewMode(true);
            } else {
                launcher.showWorkspace(true);
            }
        } else if ("GOTO_DEFAULT_SCREEN".equals(action)) {
            // Closes any open folder and moves both workspaces to their default pages, but only
            // when the workspace is showing. The workspace is then shown in every case.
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
            // Builds the lookup key. Per-item gestures embed the item id, so id 42 with SWIPE_UP
            // gives swipe_up_intent_42. A per-item gesture other than TAP, SWIPE_UP or SWIPE_DOWN
            // keeps the default home_button_action_app_intent key. Global gestures use fixed keys,
            // and a gesture with no entry (HOME_KEY, for example) also keeps the default key.
            String key = "home_button_action_app_intent";
            if (id != ItemInfo.NO_ID) {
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
            // The workspace's on-screen position becomes the intent's source bounds. A workspace
            // at (0, 72) measuring 1080 by 1800 gives Rect(0, 72, 1080, 1872).
            int[] coords = new int[2];
            launcher.getWorkspace().getLocationOnScreen(coords);
            String intentString = null;
            // Global gestures (NO_ID) read the intent from preferences, and per-item gestures read
            // it from the database. The key chosen above has to match the store it is read from.
            if (id == ItemInfo.NO_ID) {
                intentString = SettingsState.getInstance().preferences.getString(key);
            } else {
                intentString = AppConfig.getInstance().getGestureActionPrefs().getStoredString(key);
            }
            Intent intent = null;
            // An empty or missing string, or one that does not parse as an intent URI, leaves
            // intent null, so nothing is launched.
            if (!TextUtils.isEmpty(intentString)) {
                try {
                    intent = Intent.parseUri(intentString, 0);
                } catch (URISyntaxException e) {
                    intent = null;
                }
            }
            if (intent != null) {
                intent.setSourceBounds(new Rect(coords[0], coords[1], coords[0] + launcher.getWorkspace().getWidth(), coords[1] + launcher.getWorkspace().getHeight()));
                launcher.startActivitySafely(null, intent, "gesture");
            }
        } else if ("LAUNCH_SHORTCUT".equals(action)) {
            // Same key scheme as LAUNCH_APP with shortcut in each key. Item id 42 with TAP gives
            // tap_shortcut_intent_42, and a global DOUBLE_TAP gives double_tap_shortcut_intent.
            String key = "home_button_action_shortcut_intent";
            if (id != ItemInfo.NO_ID) {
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
            if (id == ItemInfo.NO_ID) {
                intentString = SettingsState.getInstance().preferences.getString(key);
            } else {
                intentString = AppConfig.getInstance().getGestureActionPrefs().getStoredString(key);
            }
            // Unlike LAUNCH_APP, the workspace position is read only once a stored string exists.
            if (!TextUtils.isEmpty(intentString)) {
                android.content.Intent intent = null;
                try {
                    int[] coords = new int[2];
                    launcher.getWorkspace().getLocationOnScreen(coords);
                    intent = Intent.parseUri(intentString, 0);
                    intent.setSourceBounds(new Rect(coords[0], coords[1], coords[0] + launcher.getWorkspace().getWidth(), coords[1] + launcher.getWorkspace().getHeight()));
                } catch (URISyntaxException e) {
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


    /**
     * Opens the settings activity by the package and class that AppConfig holds, rather than by an
     * action lookup.
     */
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

    /**
     * An id of -1 means the widget has no host id to free. Otherwise the deletion runs in an
     * AsyncTask, off the calling thread.
     */
    private void deleteAppWidget(LauncherAppWidgetInfo info) {
        if (info.appWidgetId != -1) {
            DeleteAppWidgetTask asyncTask = new DeleteAppWidgetTask(launcher.getAppWidgetHost(), info);
            asyncTask.execute();
        }
    }

    /**
     * Folders clear their gesture actions, leave the UI and are deleted from the database. Widgets
     * lose their view and database row, and then their host id is released. Any other item only
     * clears its gesture actions and database row; its view is not removed here.
     */
    void removeItem(ItemInfo itemInfo) {
        if (itemInfo instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) itemInfo;
            AppConfig.getInstance().getGestureActionPrefs().clearGestureActions(itemInfo.id);
            launcher.removeFolder(folder);
            IconUtilsHelper.deleteItemFromDatabase(launcher, folder);
        } else
            if (itemInfo instanceof LauncherAppWidgetInfo) {
                launcher.removeAppWidget((LauncherAppWidgetInfo) itemInfo);
                IconUtilsHelper.deleteItemFromDatabase(launcher, itemInfo);
                deleteAppWidget((LauncherAppWidgetInfo) itemInfo);
            } else {
                AppConfig.getInstance().getGestureActionPrefs().clearGestureActions(itemInfo.id);
                IconUtilsHelper.deleteItemFromDatabase(launcher, itemInfo);
            }
    }

    /**
     * Saves the item and its view in AppConfig so that onShortcutResult can find them when the
     * edit activity returns. Request code 100 identifies this result.
     */
    void editItem(View v, ItemInfo itemInfo) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setClass(launcher, EditIconActivity.class);
        AppConfig.getInstance().editingItem = itemInfo;
        AppConfig.getInstance().editingView = v;
        launcher.startActivityForResult(intent, 100);
    }

    /**
     * Builds the long-press popup in a fixed order: edit or resize, delete, items, gestures, info
     * and uninstall, then bring to front and send to back. Each icon is tinted with a colour taken
     * from the item's own icon. It returns early when a menu is already open or menus are turned
     * off in settings.
     */
    public void showItemMenu(ItemInfo item, View view) {
        if (popupMenu != null || !SettingsState.getInstance().itemMenuEnabled) {
            return;
        }
        popupMenu = new ActionPopup(view);
        popupMenu.setOnDismissListener(new MenuDismissListener(this));
        // For container NO_ID the menu is never shown, so it is not kept.
        if (item.container == ItemInfo.NO_ID) {
            popupMenu = null;
            return;
        }
        // The accent colour is the default: it is passed to the palette call and kept when
        // extraction fails.
        int color = getResources().getColor(ColorResourceIds.theme_accent);
        Bitmap bitmap = null;
        // tint the menu icons with a color taken from the item's icon
        try {
            if (view instanceof BubbleTextView) {
                BubbleTextView bubbleTextView = (BubbleTextView) view;
                // Index 1 of the compound drawables is the top one, which holds the icon above the
                // label.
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
                        // The bitmap is copied because it is recycled after the palette is built,
                        // and recycling the drawable's own bitmap would break the icon on screen.
                        bitmap = old.copy(old.getConfig(), true);
                    } else {
                        bitmap = AppConfig.getInstance().drawableToBitmap(top);
                    }
                }
            }
            if (bitmap == null) {
                // Falls back to a snapshot of the whole view when no top drawable gave a bitmap.
                bitmap = AppConfig.getInstance().viewToBitmap(view);
            }
            if (bitmap != null) {
                Palette palette = Palette.from(bitmap).generate();
                color = palette.a(color);
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            // Any failure leaves color at the accent value, so the menu is still built.
            bitmap = null;
        }
        if (item instanceof ShortcutInfo || item instanceof FolderInfo) {
            Drawable drawable = getResources().getDrawable(DrawableRes.ic_menu_edit);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.edit), new EditAction(this, view, item, popupMenu)));
        } else if (item instanceof LauncherAppWidgetInfo) {
            // Widget items are assumed to be shown in a LauncherAppWidgetHostView.
            LauncherAppWidgetHostView widgetView = (LauncherAppWidgetHostView) view;
            // Resize is not offered for widgets in the dock, or when the host has no
            // provider info.
            if (widgetView != null && item.container != ItemInfo.CONTAINER_HOTSEAT) {
                AppWidgetProviderInfo info = widgetView.getAppWidgetInfo();
                if (info != null) {
                    Drawable drawable = getResources().getDrawable(DrawableRes.ic_menu_resize);
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.resize), new ResizeAction(this, view, item, widgetView, popupMenu)));
                }
            }
        }
        // Delete is offered unless the lock rule below applies.
        boolean canRemove = true;
        // In locked mode, folders and shortcuts with ICON_TYPE_RESOURCE cannot be removed.
        if (AppConfig.getInstance().lockedMode && (item instanceof FolderInfo || item instanceof ShortcutInfo && ((ShortcutInfo) item).iconType == ShortcutInfo.ICON_TYPE_RESOURCE)) {
            canRemove = false;
        }

        Drawable drawable = getResources().getDrawable(DrawableRes.ic_menu_delete);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (canRemove) {
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.delete_target_label), new DeleteAction(this, view, item, popupMenu)));
        }
        // Items is offered only for folders, only when not locked, and only on premium or trial.
        if (item instanceof FolderInfo && !AppConfig.getInstance().lockedMode && (AppConfig.getInstance().premium || AppConfig.getInstance().trial)) {
            drawable = getResources().getDrawable(DrawableRes.ic_menu_items);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.items), new ItemsAction(this, item, popupMenu)));
        }

        // Gestures is offered for shortcuts and folders on premium or trial.
        if ((item instanceof ShortcutInfo || item instanceof FolderInfo) && (AppConfig.getInstance().premium || AppConfig.getInstance().trial)) {
            drawable = getResources().getDrawable(DrawableRes.ic_menu_upload);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.gestures), new GesturesAction(this, item, popupMenu)));
        }

        // A shortcut's component comes from its intent and a widget's from its provider info. Info
        // and uninstall are offered only when a component was found.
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

                // Uninstall is offered only for shortcuts whose package is neither a system app
                // nor this launcher's own package.
                boolean showUninstall = item instanceof ShortcutInfo;
                if (showUninstall) {
                    String pkgName = cn.getPackageName();
                    showUninstall = !LauncherUtils.isSystemApp(this.launcher, pkgName) && !this.launcher.getPackageName().equals(pkgName);
                }
                if (showUninstall) {
                    drawable = getResources().getDrawable(DrawableRes.ic_menu_uninstall);
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    popupMenu.addItem(new PopupItem(drawable, getStr(StringResources.delete_target_uninstall_label), new UninstallAction(this, item, popupMenu)));
                }
            }
        }
        // For items in container -100 on premium, layer ordering is offered only when hasOverlap
        // finds another child sharing a cell. The parent is cast to ShortcutsAndWidgetsContainer
        // so those actions can reorder its children.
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

    /**
     * The finally block clears popupMenu even if dismiss throws, so showItemMenu can open a new
     * menu afterwards.
     */
    public void dismissMenu() {
        try {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
        } catch (Exception e) {

        } finally {
            popupMenu = null;
        }
    }

    public boolean isMenuShowing() {
        return popupMenu != null;
    }

    /**
     * Returns true when any other child in the same container covers at least one cell that the
     * icon covers. Children with a zero span are skipped, since they cover no cells.
     */
    private boolean hasOverlap(View icon) {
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
                for (int i = 0; i < count; i++) {
                    View child = container.getChildAt(i);
                    if (icon == child) {
                        continue;
                    }
                    CellLayout.LayoutParams tlp = (CellLayout.LayoutParams) child.getLayoutParams();
                    if (tlp.spanX > 0 && tlp.spanY > 0) {
                        Rect otherCells = new Rect(tlp.cellX, tlp.cellY, tlp.cellX + tlp.spanX - 1, tlp.cellY + tlp.spanY - 1);
                        if (intersects(current, otherCells)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean intersects(Rect cells, Rect otherCells) {
        // Treats the cells as overlapping when the rectangles share a cell, comparing inclusive
        // cell coordinates. Every rectangle passed in comes from hasOverlap, where right and
        // bottom are the last occupied cell rather than one past it.
        return cells.left <= otherCells.right && otherCells.left <= cells.right && cells.top <= otherCells.bottom && otherCells.top <= cells.bottom;
    }

    /***
     * Refresh counters and exclusions
     */
    public List refreshCounts(List list) {
        // Returns a new list without apps named in hiddenApps. The AppInfo objects that remain
        // have their launchCount refreshed from the stored counter.
        List shownApps = new ArrayList();
        Iterator itr = list.iterator();
        while (itr.hasNext()) {
            AppInfo info = (AppInfo) itr.next();
            if (LauncherUtils.containsString(info.getComponentKey(), SettingsState.getInstance().hiddenApps)) {
                continue;
            }
            info.launchCount = AppConfig.getInstance().launchCounter.getClickCount(info.getComponentKey());
            shownApps.add(info);
        }
        return shownApps;
    }

    /**
     * Persists the new count under the component key. The apps view is refreshed only when sorting
     * by usage, because only then can the order change.
     */
    public void incrementLaunchCount(AppInfo info) {
        info.launchCount += 1;
        AppConfig.getInstance().launchCounter.setClickCount(info.getComponentKey(), info.launchCount);
        if (SettingsState.getInstance().sortByUsage) {
            launcher.getAppsView().refresh();
        }
    }

    /**
     * Handles the new component one second later through ComponentRunnable on the launcher's
     * handler.
     */
    public void onAppInstalled(ComponentName name) {
        launcher.handler.postDelayed(new ComponentRunnable(this, name), 1000);
    }

    /**
     * Applies the result of the edit activity that editItem started, using the item and view saved
     * in AppConfig. Nothing happens unless both were saved, and both are cleared at the end
     * whichever branch ran.
     */
    public void onShortcutResult(Intent shortcut) {
        if (AppConfig.getInstance().editingItem != null && AppConfig.getInstance().editingView != null) {
            if (AppConfig.getInstance().editingItem instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) AppConfig.getInstance().editingItem;
                Bitmap icon = (Bitmap) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                info.title = shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                // In locked mode, resource-type shortcuts take their icon from the result's icon
                // resource when that is preferred or no bitmap came back, then from the icon
                // cache. The icon is stored as a custom icon under the item key, and the database
                // row and iconType are left unchanged.
                if (AppConfig.getInstance().lockedMode && info.iconType == ShortcutInfo.ICON_TYPE_RESOURCE) {
                    if (AppConfig.getInstance().useIconResource || icon == null) {
                        Intent.ShortcutIconResource iconRes = (Intent.ShortcutIconResource) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                        if (iconRes != null) {
                            Resources res = null;
                            try {
                                res = launcher.getPackageManager().getResourcesForApplication(iconRes.packageName);
                            } catch (PackageManager.NameNotFoundException e) {
                                res = null;
                            }
                            if (res != null) {
                                // getIdentifier returns 0 when no resource has that name, and the
                                // icon is then left as it was.
                                int id = res.getIdentifier(iconRes.resourceName, null, null);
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
                    // Without icon editing the icon is not touched, but iconType still becomes
                    // bitmap and the row is updated. With icon editing and no usable bitmap, an
                    // icon from IconResolver is preferred, then the result's icon resource.
                    // Otherwise the returned bitmap is kept as a custom icon.
                    if (AppConfig.getInstance().iconEditingEnabled) {
                        if (AppConfig.getInstance().useIconResource || icon == null) {
                            info.customIcon = false;
                            info.setIcon(null);
                            boolean replace = false;
                            if (IconResolver.hasIcon(info.intent)) {
                                int iconResId = IconResolver.getIconRes(info.intent);
                                Drawable drawable = getResources().getDrawable(iconResId);
                                info.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                                replace = true;
                                info.iconResource = new Intent.ShortcutIconResource();
                                info.iconResource.packageName = AppConfig.getInstance().packageName;
                                info.iconResource.resourceName = getResources().getResourceName(iconResId);
                            }
                            if (!replace) {
                                Intent.ShortcutIconResource iconRes = (Intent.ShortcutIconResource) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                                if (iconRes != null) {
                                    Resources res = null;
                                    try {
                                        res = launcher.getPackageManager().getResourcesForApplication(iconRes.packageName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        res = null;
                                    }
                                    if (res != null) {
                                        int id = res.getIdentifier(iconRes.resourceName, null, null);
                                        if (id != 0) {
                                            Drawable drawable = res.getDrawable(id);
                                            if (drawable == null) {
                                                info.setIcon(null);
                                            } else {
                                                info.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                                            }
                                        }
                                    }
                                    info.customIcon = false;
                                    info.iconResource = iconRes;
                                }
                            }
                        } else {
                            info.customIcon = true;
                            info.setIcon(icon);
                        }
                    }
                    info.iconType = ShortcutInfo.ICON_TYPE_BITMAP;
                    IconUtilsHelper.updateItemInDatabase(launcher, info);
                }
                // The saved view is assumed to be a BubbleTextView. It is rebuilt from the updated
                // info and redrawn.
                BubbleTextView bubbleTextView = (BubbleTextView) AppConfig.getInstance().editingView;
                bubbleTextView.applyFromShortcutInfo(info, AppFileManager.getInstance().getIconCache());
                bubbleTextView.updateIconState();
                bubbleTextView.invalidate();
            } else if (AppConfig.getInstance().editingItem instanceof AppInfo) {
                Bitmap icon = (Bitmap) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                String name = shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                AppInfo info = (AppInfo) AppConfig.getInstance().editingItem;
                String componentName = info.getComponentKey();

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
                // The folder takes the result's icon and title as given, even if either is null.
                // Its label visibility follows the current setting.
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

    /**
     * Maps SMALL, MEDIUM and LARGE to dimension resources, and any other value to 0. The same
     * value is used on opposite sides. With LARGE horizontally and an unknown vertical value, the
     * padding is (large, 0, large, 0).
     */
    public void applyDrawerPadding(View drawer) {
        if (SettingsState.getInstance().drawerMarginsEnabled) {
            Resources res = getResources();
            String horizontalMargin = SettingsState.getInstance().drawerHorizontalMargin;
            String verticalMargin = SettingsState.getInstance().drawerVerticalMargin;
            int x = 0;
            int y = 0;
            if ("SMALL".equals(horizontalMargin)) {
                x = res.getDimensionPixelSize(LauncherDimens.drawer_margin_small);
            } else if ("MEDIUM".equals(horizontalMargin)) {
                x = res.getDimensionPixelSize(LauncherDimens.drawer_margin_medium);
            } else if ("LARGE".equals(horizontalMargin)) {
                x = res.getDimensionPixelSize(LauncherDimens.drawer_margin_large);
            }
            if ("SMALL".equals(verticalMargin)) {
                y = res.getDimensionPixelSize(LauncherDimens.drawer_margin_small);
            } else if ("MEDIUM".equals(verticalMargin)) {
                y = res.getDimensionPixelSize(LauncherDimens.drawer_margin_medium);
            } else if ("LARGE".equals(verticalMargin)) {
                y = res.getDimensionPixelSize(LauncherDimens.drawer_margin_large);
            }
            drawer.setPadding(x, y, x, y);
        }
    }

    /**
     * Passes touches to the gesture detector only on premium, with the workspace showing and a
     * gesture mode other than NONE. Returning false leaves the event for other handlers.
     */
    public boolean onTouch(MotionEvent ev) {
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

    /**
     * Returns a new comparator built on the default-locale collator on each call.
     */
    public static final Comparator getNameComparator() {
        return new CollatorComparator(Collator.getInstance());
    }

    /**
     * Finds the installed dialer (type 1) or messaging app (type 2), caching the result.
     */
    String resolveDefaultApp(int type, String pkgName) {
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
            // The scan runs over a copy of the model's app list rather than the live list.
            ArrayList allApps = new ArrayList(AppFileManager.getInstance().getModel().allAppsList.data);
            if (allApps.size() > 0) {
                Iterator itr = allApps.iterator();
                while (itr.hasNext()) {
                    AppInfo app = (AppInfo) itr.next();
                    if (app.componentName == null) {
                        continue;
                    }
                    String name = app.getComponentKey();
                    if (name.equalsIgnoreCase(pkgName)) {
                        pkg = pkgName;
                        break;
                    }
                    int len = arr.length;
                    for (int i = 0; i < len; i++) {
                        String cls = arr[i];
                        if (cls.equalsIgnoreCase(app.componentName.getClassName())) {
                            pkg = name;
                            break;
                        }
                    }
                }
                // With no match, pkgName itself is cached and returned.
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
        return pkgName;
    }

    /*****
     *
     * Scan the container and update the
     * icon counter
     */
    private boolean updateBadgesIn(BadgeInfo badge, ShortcutsAndWidgetsContainer container) {
        // Sets the counter on every shortcut in the container whose component matches the badge.
        // Folder pages are searched recursively, and it returns true if any icon was updated at
        // any depth.
        int count = container.getChildCount();
        boolean updated = false;
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            if (child instanceof BubbleTextView && tag instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) tag;
                if (info.intent == null || info.intent.getComponent() == null) {
                    continue;
                }
                // Matches the full flattened component case-insensitively. When matchPackage is
                // set, it also matches the package name exactly.
                if (info.intent.getComponent().flattenToString().equalsIgnoreCase(badge.component) || (badge.matchPackage && badge.component.equals(info.intent.getComponent().getPackageName()))) {
                    ((BubbleTextView) child).setCounter(badge.count);
                    updated = true;
                }
            } else
                if (child instanceof FolderIcon) {
                    FolderIcon icon = (FolderIcon) child;
                    if (icon.getFolder() != null && icon.getFolder().content != null && icon.getFolder().content.getChildCount() > 0) {
                        for (int j = 0; j < icon.getFolder().content.getChildCount(); j++) {
                            if (icon.getFolder().content.getChildAt(j) instanceof CellLayout) {
                                CellLayout page = (CellLayout) icon.getFolder().content.getChildAt(j);
                                ShortcutsAndWidgetsContainer cont = page.getShortcutsAndWidgets();
                                if (cont != null) {
                                    if (updateBadgesIn(badge, cont)) {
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
    private boolean updateBadge(BadgeInfo badge) {
        // attempts is counted before the workspace check, so a pass that finds no workspace still
        // uses up an attempt.
        badge.attempts++;
        if (launcher.getWorkspace() != null) {
            boolean updated = false;
            ArrayList<ShortcutsAndWidgetsContainer> containers = launcher.getWorkspace().getAllShortcutAndWidgetContainers();
            for (ShortcutsAndWidgetsContainer container : containers) {
                if (updateBadgesIn(badge, container)) {
                    updated = true;
                }
            }
            return updated;
        }
        return false;
    }

    /**
     * Replaces any pending badge for the same component, compared case-insensitively, so each
     * component keeps only its latest count. The new badge goes to the end of the list.
     */
    synchronized void storeBadge(BadgeInfo newBadge) {
        List list = new ArrayList();
        Iterator<BadgeInfo> itr = pendingBadges.iterator();
        while (itr.hasNext()) {
            BadgeInfo badge = itr.next();
            if (!badge.component.equalsIgnoreCase(newBadge.component)) {
                list.add(badge);
            }
        }
        list.add(newBadge);
        pendingBadges = list;
    }

    /**
     * Badges that reached an icon are dropped. Unmatched ones are kept while attempts stays below
     * 3. For a badge that started at 0 attempts, after the third failed pass attempts is 3 and it
     * is dropped. Another pass is posted after 2000 ms while any badge remains.
     */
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
        pendingBadges = list;
        if (pendingBadges.size() > 0) {
            launcher.handler.postDelayed(new BadgeRefreshRunnable(this), 2000);
        }
    }

    /**
     * Posts a ShortcutRunnable carrying these values to the launcher's handler instead of running
     * it on the caller's thread.
     */
    public void postLaunch(int count, String packageName, int type, boolean matchPackage) {
        launcher.handler.post(new ShortcutRunnable(this, count, packageName, type, matchPackage));
    }

    /**
     * On premium, a click on a shortcut whose flattened component is in pendingShortcuts triggers
     * notifyLauncher. Shortcuts without an intent component are ignored.
     */
    public void onItemClicked(ShortcutInfo info) {
        if (info != null && info.intent != null && info.intent.getComponent() != null) {
            if (AppConfig.getInstance().premium) {
                String name = info.intent.getComponent().flattenToString();
                if (pendingShortcuts.contains(name)) {
                    notifyLauncher();
                }
            }
        }
    }

    /**
     * Tells the launcher about a tracked launch only on premium with launch notification turned
     * on.
     */
    public void notifyLauncher() {
        if (AppConfig.getInstance().premium) {
            if (SettingsState.getInstance().launchNotifyEnabled) {
                launcher.onTrackedAppLaunched();
            }
        }
    }

}
