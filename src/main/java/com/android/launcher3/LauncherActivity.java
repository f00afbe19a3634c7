/*
 * Builds the home screen at creation. Shared singletons are set up, grid metrics are taken from
 * the display, views are found, settings hide the search bar, page indicator or dock, and the
 * loader is started. The ModelManager then calls the bind methods, which turn each item into a
 * view and place it on a workspace page or the dock by its container and cell. Clicks, long
 * presses, keys, touches and lifecycle events mostly pass to the WorkspaceActions singleton. The
 * allAppsVisible flag and the folder manager's open folder hold the state that showing, back and
 * closing work from.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.launcher3.settings.SettingsState;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: workspace pages, dock, page indicator, search bar, overview panel and the app
 * drawer, filled by the ModelManager and driven through WorkspaceActions.
 */
public class LauncherActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Public handler on the main looper; anything posted to it runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private DragLayer dragLayer;
    private ViewGroup contentLayout;
    private Workspace workspace;
    private Hotseat hotseat;
    private AllAppsView appsView;
    private View searchBar;
    private LinearLayout pageIndicator;
    private View overviewPanel;
    private View allAppsButton;
    private DeviceProfileInfo profile;
    private GridMetrics grid;
    private LauncherTransitionController transitionController;
    /**
     * Holds the one open folder; closeFolder, openFolder, removeItemView, removeFolder and
     * onBackPressed all read it.
     */
    private final FolderManager folderManager = new FolderManager();
    private LauncherWidgetHost appWidgetHost;
    /**
     * True from showAllApps until the next showWorkspace that finds it set; isWorkspaceVisible is
     * its inverse, so the two never disagree.
     */
    private boolean allAppsVisible;
    /**
     * The drawer's app list: bindAllApplications replaces it, bindAppsAdded appends to it, and
     * getApps hands out this same list object.
     */
    private final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config and file manager are set up first, then WorkspaceActions is attached, so its
        // setupViews and refreshHeaderView calls further down run with this activity.
        AppConfig.getInstance().init(this);
        AppFileManager.getInstance().init(this);
        WorkspaceActions.getInstance().attach(this);
        profile = new DeviceProfileInfo(this);
        grid = createGridMetrics();
        // The file manager holds the same metrics object as grid, so changes made to it later are
        // seen there too.
        AppFileManager.getInstance().gridMetrics = grid;
        setContentView(LayoutResources.launcher);
        dragLayer = findViewById(ResourceIds.drag_layer);
        workspace = findViewById(ResourceIds.workspace);
        // The content layout is taken as the workspace's parent rather than looked up by id.
        contentLayout = (ViewGroup) workspace.getParent();
        hotseat = findViewById(ResourceIds.hotseat);
        appsView = findViewById(ResourceIds.apps_view);
        searchBar = findViewById(ResourceIds.search_drop_target_bar);
        pageIndicator = findViewById(ResourceIds.page_indicator);
        overviewPanel = findViewById(ResourceIds.overview_buttons);
        transitionController = new LauncherTransitionController(this);
        appWidgetHost = new LauncherWidgetHost(this);
        appWidgetHost.startListening();

        // Settings are applied only once the views are found: the default page, the search bar as
        // the workspace header, and the visibility of the search bar, indicator and dock.
        workspace.defaultPage = SettingsState.getInstance().defaultScreen;
        workspace.headerView = searchBar;
        workspace.headerViewId = ResourceIds.search_drop_target_bar;
        if (!SettingsState.getInstance().showSearchBar) {
            searchBar.setVisibility(View.GONE);
        }
        if (SettingsState.getInstance().hidePageIndicator) {
            pageIndicator.setVisibility(View.GONE);
        }
        if (!SettingsState.getInstance().dockEnabled) {
            hotseat.setVisibility(View.GONE);
        }
        grid.applyToLauncher(this);
        // The default page is created here, so the workspace has at least that page before any
        // item is bound.
        workspace.getOrCreatePage(workspace.defaultPage);
        // With the drawer disabled, allAppsButton stays null and no click matches it in onClick.
        if (!AppConfig.getInstance().appDrawerDisabled) {
            addAllAppsButton();
        }
        findViewById(ResourceIds.search_button).setOnClickListener(this);
        WorkspaceActions.getInstance().setupViews();
        WorkspaceActions.getInstance().refreshHeaderView();
        updatePageIndicator();
        // Loading starts last, once the views and the page indicator are ready for the bind calls.
        ModelManager.getInstance().startLoader();
    }

    /**
     * Gets the smallest and largest sizes the display takes across orientations. If no range is
     * reported, both points become squares of the shorter and longer side of the current metrics:
     * 1080x2340 gives smallest (1080,1080) and largest (2340,2340).
     */
    private GridMetrics createGridMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Point smallest = new Point();
        Point largest = new Point();
        getWindowManager().getDefaultDisplay().getCurrentSizeRange(smallest, largest);
        if (smallest.x <= 0 || largest.y <= 0) {
            int min = Math.min(dm.widthPixels, dm.heightPixels);
            int max = Math.max(dm.widthPixels, dm.heightPixels);
            smallest.set(min, min);
            largest.set(max, max);
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        GridMetrics metrics = new GridMetrics(this, profile, smallest, largest, dm.widthPixels, dm.heightPixels, landscape);
        // Drawer column count comes from the current width, not from the size range.
        metrics.updateAllAppsColumns(getResources(), dm.widthPixels);
        return metrics;
    }

    /** The drawer button sits in the middle cell of the dock. */
    private void addAllAppsButton() {
        CellLayout dock = hotseat.getLayout();
        BubbleTextView button = new BubbleTextView(this);
        button.setText(StringResources.all_apps_button_label);
        button.setContentDescription(getString(StringResources.all_apps_button_label));
        button.setOnClickListener(this);
        // Picks the middle cell: a dock of 5 columns gives rank 2 and cell (2,0); a one-column
        // side dock of 4 rows gives rank 2 and cell (0,2). An even count takes the cell right of
        // or below centre, e.g. 4 columns give 2.
        int rank = dock.getCountX() > 1 ? dock.getCountX() / 2 : dock.getCountY() / 2;
        int x = dock.getCountX() > 1 ? rank : 0;
        int y = dock.getCountX() > 1 ? 0 : rank;
        // Once added, the button's cell is occupied, and addInScreen then drops any loaded dock
        // item mapped to that cell.
        dock.addViewToCellLayout(button, -1, View.NO_ID, new CellLayout.LayoutParams(x, y, 1, 1), true);
        allAppsButton = button;
        android.graphics.drawable.Drawable icon = getResources().getDrawable(DrawableRes.all_apps_button_icon);
        // Icon size is the grid icon width scaled by the dock percentage and truncated: width 96
        // at 80 percent gives 76.8, so 76.
        int size = (int) (grid.iconWidth * SettingsState.getInstance().dockIconScalePercent / 100f);
        icon.setBounds(0, 0, size, size);
        button.setCompoundDrawables(null, icon, null, null);
    }

    public GridMetrics getGridMetrics() {
        return grid;
    }

    public DeviceProfileInfo getDeviceProfile() {
        return profile;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /** This home screen has one workspace; callers check for null. */
    public Workspace getSecondaryWorkspace() {
        return null;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public View getSearchBar() {
        return searchBar;
    }

    public AllAppsView getAppsView() {
        return appsView;
    }

    public FolderManager getFolderManager() {
        return folderManager;
    }

    public LauncherWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    // ---- binding, called by the ModelManager on the main thread ----

    public void bindItems(ArrayList<ItemInfo> items) {
        // Only folders and shortcuts get a view here; any other ItemInfo subtype is skipped
        // without one.
        for (ItemInfo info : items) {
            View view;
            if (info instanceof FolderInfo) {
                view = createFolderIcon((FolderInfo) info);
            } else if (info instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) info);
            } else {
                continue;
            }
            addInScreen(view, info);
        }
    }

    /**
     * The dock layout is used only for the hotseat container; every other container, desktop or
     * not, goes to the page of its screenId, which getOrCreatePage creates when missing.
     */
    private void addInScreen(View view, ItemInfo info) {
        CellLayout layout;
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY);
        if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
            layout = hotseat.getLayout();
            // In a one-column side dock the stored cellX serves as the row, e.g. cellX 3 becomes
            // cell (0,3).
            if (layout.getCountX() == 1) { // a side dock is one column
                lp.cellX = 0;
                lp.cellY = info.cellX;
            }
            // The drawer button keeps its cell.
            if (lp.cellX < layout.getCountX() && lp.cellY < layout.getCountY() && layout.occupied[lp.cellX][lp.cellY]) {
                return;
            }
        } else {
            layout = workspace.getOrCreatePage(info.screenId);
            // A page may have just been created, so the dot count is brought up to date.
            updatePageIndicator();
        }
        // The item's long id is narrowed to int for use as the view id.
        layout.addViewToCellLayout(view, -1, (int) info.id, lp, true);
    }

    public void bindAppWidgets(ArrayList<LauncherAppWidgetInfo> widgets) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        for (LauncherAppWidgetInfo info : widgets) {
            AppWidgetProviderInfo providerInfo = manager.getAppWidgetInfo(info.appWidgetId);
            // Widgets the system has no provider info for are skipped with no view; their stored
            // rows are left untouched here.
            if (providerInfo == null) {
                continue;
            }
            LauncherAppWidgetHostView view = (LauncherAppWidgetHostView) appWidgetHost.createView(this,
                    info.appWidgetId, LauncherAppWidgetProviderInfo.fromProviderInfo(providerInfo));
            // The tag links the host view to its item; removeItemView matches on it and
            // onLongClick reads it.
            view.setTag(info);
            view.setOnLongClickListener(this);
            addInScreen(view, info);
        }
    }

    public void bindAllApplications(ArrayList<AppInfo> list) {
        apps.clear();
        // Replaces the whole list, whereas bindAppsAdded only appends and does no duplicate
        // filtering.
        apps.addAll(list);
        appsView.setApps(apps);
    }

    public void bindAppsAdded(ArrayList<AppInfo> list) {
        apps.addAll(list);
        appsView.setApps(apps);
    }

    BubbleTextView createShortcut(ShortcutInfo info) {
        BubbleTextView view = new BubbleTextView(this);
        view.applyFromShortcutInfo(info, AppFileManager.getInstance().getIconCache());
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // Shortcut and folder views get the swipe listener for per-item up and down actions;
        // drawer icons from createAppIcon don't.
        view.setOnTouchListener(new ItemSwipeListener(view));
        return view;
    }

    BubbleTextView createAppIcon(AppInfo info) {
        BubbleTextView view = new BubbleTextView(this);
        view.applyFromApplicationInfo(info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    FolderIcon createFolderIcon(FolderInfo info) {
        FolderIcon icon = new FolderIcon(this, info);
        // The folder's item views exist from the start, so badges reach them before it opens.
        icon.getFolder().bind(this);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(this);
        icon.setOnTouchListener(new ItemSwipeListener(icon));
        return icon;
    }

    /** Finds the drawer app of a component, or null. */
    AppInfo findApp(ComponentName cn) {
        // Linear search by component equality; with duplicates the first match wins.
        for (AppInfo app : apps) {
            if (app.componentName.equals(cn)) {
                return app;
            }
        }
        return null;
    }

    /** Takes the view of an item off its page, dock or folder page. */
    public void removeItemView(ItemInfo info) {
        // The open folder's first page is added to the workspace containers; no other folder page
        // is searched, and closed folders are not searched at all.
        ArrayList<ShortcutsAndWidgetsContainer> containers = workspace.getAllShortcutAndWidgetContainers();
        Folder open = folderManager.getOpenFolder();
        if (open != null && open.content.getChildCount() > 0) {
            containers.add(((CellLayout) open.content.getChildAt(0)).getShortcutsAndWidgets());
        }
        for (ShortcutsAndWidgetsContainer container : containers) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                // Matched by identity of the tag object, not by id, so only the exact ItemInfo
                // bound to a view is found; the search stops at the first match.
                if (v.getTag() == info) {
                    container.layout.removeItemView(v);
                    return;
                }
            }
        }
    }

    public void removeFolder(FolderInfo info) {
        // An open folder showing this info is first set to state 0 through the folder manager,
        // then its icon is removed.
        if (folderManager.getOpenFolder() != null && folderManager.getOpenFolder().info == info) {
            folderManager.updateFolderState(info, 0);
        }
        removeItemView(info);
    }

    public void removeAppWidget(LauncherAppWidgetInfo info) {
        // Any resize frame is cleared before the widget's view is taken off.
        dragLayer.clearResizeFrame();
        removeItemView(info);
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        // The drawer button is matched by identity and the search button by id, before any tag is
        // read.
        if (v == allAppsButton) {
            showAllApps(true, false, true, false);
            return;
        }
        if (v.getId() == ResourceIds.search_button) {
            onSearchRequested();
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            AppInfo app = (AppInfo) tag;
            // Drawer apps start directly; the launch count rises only when the start succeeded.
            if (startActivitySafely(v, app.intent, app)) {
                WorkspaceActions.getInstance().incrementLaunchCount(app);
            }
        } else if (tag instanceof ShortcutInfo || tag instanceof FolderInfo) {
            ItemInfo info = (ItemInfo) tag;
            // Shortcuts and folders dispatch their own TAP action, falling back to OPEN only when
            // the lookup returns null.
            String action = GesturesAction.getItemAction(info, "TAP");
            WorkspaceActions.getInstance().dispatchAction(action != null ? action : "OPEN", "TAP", info.id, v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A locked desktop takes precedence: an item long press then goes to the locked-desktop
        // handler instead of the menu. In overview mode an item long press returns false and stays
        // unconsumed.
        if (v.getTag() instanceof ItemInfo && SettingsState.getInstance().desktopLocked) {
            WorkspaceActions.getInstance().openLockedDesktop();
            return true;
        }
        if (v.getTag() instanceof ItemInfo && !workspace.isInOverviewMode()) {
            WorkspaceActions.getInstance().showItemMenu((ItemInfo) v.getTag(), v);
            return true;
        }
        return false;
    }

    /** Starts an icon's app, counts the launch and reports the click. */
    public void launchShortcut(View v) {
        // The tag is cast without a check, so the view must carry a ShortcutInfo.
        ShortcutInfo info = (ShortcutInfo) v.getTag();
        if (startActivitySafely(v, info.intent, info)) {
            // The drawer entry is found by the intent's component so the count lands there; an
            // intent without a component counts nothing but still reports the click.
            AppInfo app = info.intent.getComponent() != null ? findApp(info.intent.getComponent()) : null;
            if (app != null) {
                WorkspaceActions.getInstance().incrementLaunchCount(app);
            }
            WorkspaceActions.getInstance().onItemClicked(info);
        }
    }

    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent == null) {
            return false;
        }
        // The flag is added to the caller's own intent object, so it stays on that intent
        // afterwards.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // A missing activity and a permission refusal both show the same toast and return
            // false.
            Toast.makeText(this, StringResources.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, StringResources.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /** Search opens the system's global search; this screen has no search of its own. */
    @Override
    public boolean onSearchRequested() {
        // Returns false, after a toast, when no global search activity can be started.
        return startActivitySafely(null, new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH), null);
    }

    /** Starts an activity and lets ActivityNotFoundException reach the caller. */
    public void startActivity(View v, Intent intent, Object tag) {
        startActivity(intent);
    }

    // ---- states ----

    public boolean isAllAppsVisible() {
        return allAppsVisible;
    }

    public boolean isWorkspaceVisible() {
        return !allAppsVisible;
    }

    public void showAllApps(boolean animated, boolean resetListToTop, boolean updatePredictedApps, boolean focusSearchBar) {
        // A folder is closed and overview left before the flag is set and the list refreshed; the
        // transition then starts.
        closeFolder();
        if (workspace.isInOverviewMode()) {
            showOverviewMode(false);
        }
        allAppsVisible = true;
        appsView.refresh();
        if (resetListToTop) {
            // Only done when asked; otherwise the list keeps its scroll position.
            appsView.scrollTo(0, 0);
        }
        transitionController.showAppsView(animated);
        WorkspaceActions.getInstance().onShowDrawer();
    }

    public void showWorkspace(boolean animated) {
        // Folder and overview are closed on every call, but menu dismissal and the transition run
        // only when the drawer was showing.
        closeFolder();
        if (workspace.isInOverviewMode()) {
            showOverviewMode(false);
        }
        if (allAppsVisible) {
            allAppsVisible = false;
            WorkspaceActions.getInstance().dismissMenu(); // a drawer item's menu is never shown
            transitionController.showWorkspace(animated);
        }
    }

    public void showOverviewMode(boolean enabled) {
        workspace.setOverviewMode(enabled);
        updateOverviewPanel(true);
    }

    /** Shows the overview buttons in place of the dock and page indicator while in overview. */
    public void updateOverviewPanel(boolean animate) {
        boolean overview = workspace.isInOverviewMode();
        // The overview buttons show only while the workspace is in overview mode.
        overviewPanel.setVisibility(overview ? View.VISIBLE : View.GONE);
        // A dock disabled in settings stays gone; otherwise INVISIBLE keeps its space while in
        // overview.
        if (SettingsState.getInstance().dockEnabled) {
            hotseat.setVisibility(overview ? View.INVISIBLE : View.VISIBLE);
        }
        // Called with the current page for both arguments.
        WorkspaceActions.getInstance().onPageChanged(workspace.getCurrentPage(), workspace.getCurrentPage());
    }

    /** Starts a randomly chosen app of the drawer. */
    public void showShuffle(View target) {
        // Picks from the list refreshCounts returns for the apps, with an index from
        // LauncherUtils.randomInt over its size; an empty list starts nothing.
        List shown = WorkspaceActions.getInstance().refreshCounts(apps);
        if (!shown.isEmpty()) {
            AppInfo app = (AppInfo) shown.get(LauncherUtils.randomInt(shown.size()));
            if (startActivitySafely(target, app.intent, app)) {
                WorkspaceActions.getInstance().incrementLaunchCount(app);
            }
        }
    }

    public void openFolder(FolderIcon icon) {
        Folder folder = icon.getFolder();
        // Opening the folder that is already open does nothing.
        if (folderManager.getOpenFolder() == folder) {
            return;
        }
        closeFolder();
        // Alpha and scale are reset to full before the folder is shown.
        folder.setAlpha(1f);
        folder.setScaleX(1f);
        folder.setScaleY(1f);
        // The folder is centred at 85 percent of the drag layer's width, e.g. 1080 px gives 918.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (dragLayer.getWidth() * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        // A view can have only one parent, so it is detached from any old one before being added.
        if (folder.getParent() != null) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        dragLayer.addView(folder, lp);
        folderManager.setOpenFolder(folder);
    }

    public void closeFolder() {
        Folder folder = folderManager.getOpenFolder();
        if (folder != null) {
            // The open folder is handed to the transition controller with false as its second
            // argument.
            transitionController.closeFolder(folder, false);
        }
    }

    public void updatePageIndicator() {
        int count = workspace.getPageCount();
        // Dots are 8 dp square with half that as each side margin: density 2.75 gives 22 px dots
        // with 11 px margins.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // Trailing dots are added or removed until there is one per page.
        while (pageIndicator.getChildCount() < count) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            pageIndicator.addView(dot, lp);
        }
        while (pageIndicator.getChildCount() > count) {
            pageIndicator.removeViewAt(pageIndicator.getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            // The current page's dot is white, the others white at alpha 110.
            pageIndicator.getChildAt(i).setBackgroundColor(i == workspace.getCurrentPage()
                    ? Color.WHITE : Color.argb(110, 255, 255, 255));
        }
    }

    /** A tracked app was started from its icon: its unread counters are looked up again. */
    public void onTrackedAppLaunched() {
        WorkspaceActions.getInstance().refreshBadges();
    }

    // ---- keys, touches and results ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // WorkspaceActions sees each touch before any view; when it returns true the event is
        // consumed and no view gets it.
        if (WorkspaceActions.getInstance().onTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Tracking the menu key's down event is what lets onKeyLongPress fire for it; the down
            // event is consumed.
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            WorkspaceActions.getInstance().onAction(SettingsState.getInstance().longPressMenuButtonAction, "MENU_KEY_LONG_PRESS");
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu action runs only on an up that is neither canceled nor flagged as a long
            // press; the up is consumed either way.
            if (!event.isCanceled() && (event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == 0) {
                WorkspaceActions.getInstance().onAction(SettingsState.getInstance().menuButtonAction, "MENU_KEY");
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back undoes one layer at a time: a widget resize frame first, then an open folder, then
        // the drawer or overview through showWorkspace.
        if (dragLayer.hasResizeFrame()) {
            dragLayer.clearResizeFrame();
        } else if (folderManager.getOpenFolder() != null) {
            closeFolder();
        } else {
            showWorkspace(true);
        }
    }

    /** The home key: a new home intent while the launcher runs. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a MAIN intent with the HOME category counts; other new intents do nothing more
        // here.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            WorkspaceActions.getInstance().onHomeIntent();
            WorkspaceActions.getInstance().onAction(SettingsState.getInstance().homeButtonAction, "HOME_KEY");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the only result handled, and only when it succeeded and carries
        // data.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            WorkspaceActions.getInstance().onShortcutResult(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WorkspaceActions.getInstance().onResume();
        // Fullscreen is restored after WorkspaceActions has handled the resume.
        WorkspaceActions.getInstance().restoreFullscreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WorkspaceActions.getInstance().onPause();
        // Any item menu is dismissed whenever the activity pauses.
        WorkspaceActions.getInstance().dismissMenu();
    }

    /** Back from another screen: a changed setting rebuilds the home screen with it. */
    @Override
    protected void onRestart() {
        super.onRestart();
        WorkspaceActions.getInstance().onRestart();
        // A new folder image keeps the setting's value, so the flag tells of it.
        boolean newFolderImage = AppConfig.getInstance().folderBackgroundChanged;
        // The flag is cleared before recreate, so the rebuilt activity doesn't rebuild again for
        // the same change.
        AppConfig.getInstance().folderBackgroundChanged = false;
        // load runs first on every restart, whatever the flag, and the screen is rebuilt when it
        // reports a change or the folder image changed.
        if (SettingsState.getInstance().load(this) || newFolderImage) {
            recreate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        WorkspaceActions.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WorkspaceActions.getInstance().onDestroy();
        // Stops the widget host that onCreate started listening.
        appWidgetHost.stopListening();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        WorkspaceActions.getInstance().onTrimMemory();
    }
}
