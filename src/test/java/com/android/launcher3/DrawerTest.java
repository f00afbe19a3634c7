/*
 * Robolectric tests of the app drawer: how it opens, its name and usage order, hidden apps, grid
 * columns, padding and the disabled state. `start` rebuilds the shared state for each case by
 * clearing the default preferences, storing the given settings, reloading SettingsState from a new
 * ShortcutStore, resetting AppConfig's flags, installing the test apps and building a fresh
 * LauncherActivity. `icons` reads the drawer grid back in row order, and `names`, `icon` and `tap`
 * build on it for the checks. SettingsState and AppConfig are singletons that outlive a single
 * test, so tests that change their flags after `start` set them back in a finally block.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.settings.AppClickPrefs;
import com.android.launcher3.settings.SettingsState;
import com.android.launcher3.settings.ShortcutStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app drawer: how it is opened, what it lists in which order and columns, and launches. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class DrawerTest {
    /**
     * Flattened "package/class" form, as stored in the hide set and read back by
     * ComponentName.unflattenFromString.
     */
    static final String CAMERA = "com.android.camera/com.android.camera.Camera";

    /** Starts the home screen with the five apps and the given settings stored as the settings screens do. */
    static LauncherActivity start(Object... settings) {
        Context app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().init(app);
        // Clearing first keeps settings from earlier tests out of this one. The arguments are key
        // and value pairs, such as start("pref_drawer_portrait_grid_columns", "2"), which gives
        // one putString call.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit().clear();
        for (int i = 0; i < settings.length; i += 2) {
            // A Set value is stored as a string set, as for the hidden apps; any other value is
            // cast to String.
            if (settings[i + 1] instanceof Set) {
                editor.putStringSet((String) settings[i], (Set<String>) settings[i + 1]);
            } else {
                editor.putString((String) settings[i], (String) settings[i + 1]);
            }
        }
        // Written at once, before load reads the preferences.
        editor.commit();
        SettingsState.getInstance().preferences = new ShortcutStore(app);
        SettingsState.getInstance().load(app);
        // Set after load, so these override whatever load read from the preferences.
        SettingsState.getInstance().sortByUsage = false;
        AppConfig.getInstance().appDrawerDisabled = false;
        AppConfig.getInstance().premium = false;
        // A new counter object; the usage-order test relies on launch counts surviving this reset
        // and a second start.
        AppConfig.getInstance().launchCounter = new AppClickPrefs(app);
        StartRunner.installApps();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs posted work, such as app loading, before the launcher is handed to the test.
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    static View drawerButton(LauncherActivity launcher) {
        ShortcutsAndWidgetsContainer dock = launcher.getHotseat().getLayout().getShortcutsAndWidgets();
        for (int i = 0; i < dock.getChildCount(); i++) {
            View v = dock.getChildAt(i);
            // The drawer button is the dock child with no tag and the text "Apps"; null is
            // returned when there is none, as the disabled-drawer test expects.
            if (v.getTag() == null && "Apps".contentEquals(((BubbleTextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** The drawer's icons, row by row. */
    static List<BubbleTextView> icons(LauncherActivity launcher) {
        final CellLayout layout = launcher.getAppsView().getLayout();
        ShortcutsAndWidgetsContainer c = layout.getShortcutsAndWidgets();
        // One slot per grid cell, indexed row-major: with 2 columns, cell (0,1) is slot 1*2+0 = 2.
        BubbleTextView[] cells = new BubbleTextView[layout.getCountX() * layout.getCountY()];
        for (int i = 0; i < c.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) c.getChildAt(i).getLayoutParams();
            // Fails if two children claim the same cell.
            assertNull("two icons in one cell", cells[lp.cellY * layout.getCountX() + lp.cellX]);
            cells[lp.cellY * layout.getCountX() + lp.cellX] = (BubbleTextView) c.getChildAt(i);
        }
        List<BubbleTextView> list = new ArrayList<BubbleTextView>(Arrays.asList(cells));
        // Dropping the empty cells leaves the icons in row-by-row grid order, whatever their child
        // order was.
        list.removeAll(Collections.singleton(null));
        return list;
    }

    static List<String> names(LauncherActivity launcher) {
        List<String> names = new ArrayList<String>();
        for (BubbleTextView v : icons(launcher)) {
            names.add(v.getText().toString());
        }
        return names;
    }

    static BubbleTextView icon(LauncherActivity launcher, String name) {
        for (BubbleTextView v : icons(launcher)) {
            // The first icon with that text, or null when none matches.
            if (name.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    /** A real tap at the middle of the view, through the window. */
    static void tap(LauncherActivity launcher, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The window location plus half the size gives the view's centre, so the tap goes through
        // the same hit testing as a finger would.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it counts as a tap; idling then
        // runs the click's posted work.
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerButtonOpensDrawerOfAppsByName() {
        LauncherActivity launcher = start();
        drawerButton(launcher).performClick();
        TransitionStylesTest.idle();
        TransitionStylesTest.assertDrawerOpen(launcher, true);
        // Names in alphabetical order.
        assertEquals(Arrays.asList("Browser", "Camera", "Home", "Messages", "Phone", "Settings"), names(launcher));
    }

    /** A swipe up set to APP_DRAWER opens the drawer; the action again closes it. */
    @Test
    public void gestureSetToAppDrawerTogglesDrawer() {
        LauncherActivity launcher = start();
        AppConfig.getInstance().premium = true;
        SettingsState.getInstance().swipeUpAction = "APP_DRAWER";
        try {
            // The swipe moves 100 dp and then 200 dp upward, scaled by density so it is the same
            // physical distance on any screen.
            float x = 160, y = 420, density = launcher.getResources().getDisplayMetrics().density;
            long t = SystemClock.uptimeMillis();
            launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 100 * density, 0));
            launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y - 200 * density, 0));
            TransitionStylesTest.idle();
            TransitionStylesTest.assertDrawerOpen(launcher, true);
            // The same action fired from another gesture closes the drawer, so APP_DRAWER toggles.
            WorkspaceActions.getInstance().onAction("APP_DRAWER", "DOUBLE_TAP");
            TransitionStylesTest.idle();
            TransitionStylesTest.assertDrawerOpen(launcher, false);
        } finally {
            // Puts the singletons back so later tests start from the usual values.
            SettingsState.getInstance().swipeUpAction = "NONE";
            AppConfig.getInstance().premium = false;
        }
    }

    /** Tap on an app starts it and stores one more launch; with usage order the drawer re-sorts. */
    @Test
    public void tapLaunchesAndCountsThenUsageOrder() {
        LauncherActivity launcher = start();
        SettingsState.getInstance().sortByUsage = true;
        drawerButton(launcher).performClick();
        TransitionStylesTest.idle();
        assertEquals(Arrays.asList("Browser", "Camera", "Home", "Messages", "Phone", "Settings"), names(launcher));

        // Three Phone taps and two Settings taps.
        String[] taps = {"Settings", "Phone", "Phone", "Settings", "Phone"};
        for (String name : taps) {
            tap(launcher, icon(launcher, name));
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertNotNull(name, started);
            // The started activity is the component the tapped icon's AppInfo points to.
            assertEquals(name, ((AppInfo) icon(launcher, name).getTag()).componentName, started.getComponent());
        }
        AppClickPrefs counts = AppConfig.getInstance().launchCounter;
        assertEquals(3, counts.getClickCount("com.android.dialer/com.android.dialer.DialtactsActivity"));
        assertEquals(2, counts.getClickCount("com.android.settings/com.android.settings.Settings"));
        // Most launched first, ties by name; already re-sorted while the drawer is open.
        assertEquals(Arrays.asList("Phone", "Settings", "Browser", "Camera", "Home", "Messages"), names(launcher));

        // Counts are kept: a new start lists by usage again, by name once sorting by usage is off.
        launcher = start();
        SettingsState.getInstance().sortByUsage = true;
        launcher.showAllApps(false, true, true, false);
        assertEquals(Arrays.asList("Phone", "Settings", "Browser", "Camera", "Home", "Messages"), names(launcher));
        SettingsState.getInstance().sortByUsage = false;
        // After refresh the drawer is sorted by name again.
        launcher.getAppsView().refresh();
        assertEquals(Arrays.asList("Browser", "Camera", "Home", "Messages", "Phone", "Settings"), names(launcher));
    }

    /** Hidden apps are left out of the drawer and of the shuffle, not of the launcher's app list. */
    @Test
    public void hiddenAppIsLeftOut() {
        LauncherActivity launcher = start("pref_hide_apps", Collections.singleton(CAMERA));
        drawerButton(launcher).performClick();
        TransitionStylesTest.idle();
        // Camera, the app in the hide set, is missing from the drawer list.
        assertEquals(Arrays.asList("Browser", "Home", "Messages", "Phone", "Settings"), names(launcher));
        // Still known to the launcher, though not shown in the drawer.
        assertNotNull(launcher.findApp(ComponentName.unflattenFromString(CAMERA)));
        // Twenty random launches, none of them Camera.
        for (int i = 0; i < 20; i++) {
            launcher.showShuffle(null);
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertFalse(CAMERA.equals(started.getComponent().flattenToString()));
        }
    }

    /** Names in the user's language order: case and accents do not put an app after "Z". */
    @Test
    public void namesOrderedByCollator() {
        StartRunner.installApp(shadowOf(RuntimeEnvironment.getApplication().getPackageManager()),
                "org.example.alarm", "org.example.alarm.Main", "alarm");
        StartRunner.installApp(shadowOf(RuntimeEnvironment.getApplication().getPackageManager()),
                "org.example.eclair", "org.example.eclair.Main", "\u00c9clair");
        LauncherActivity launcher = start();
        launcher.showAllApps(false, true, true, false);
        assertEquals(Arrays.asList("alarm", "Browser", "Camera", "\u00c9clair", "Home", "Messages", "Phone", "Settings"),
                names(launcher));
    }

    /** Custom columns for the orientation; the grid is filled row by row. */
    @Test
    public void customPortraitColumns() {
        LauncherActivity launcher = start("pref_drawer_portrait_grid_columns", "2");
        launcher.showAllApps(false, true, true, false);
        CellLayout grid = launcher.getAppsView().getLayout();
        // 2 columns for 6 apps gives 3 rows.
        assertEquals(2, grid.getCountX());
        assertEquals(3, grid.getCountY());
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon(launcher, "Home").getLayoutParams();
        // Home is third by name, so row-major filling puts it at column 0, row 1.
        assertEquals(0, lp.cellX);
        assertEquals(1, lp.cellY);
    }

    /** Landscape: columns from the width; a stored landscape count (only) replaces them. */
    @Test
    @Config(qualifiers = "land")
    public void landscapeColumns() {
        LauncherActivity launcher = start();
        launcher.showAllApps(false, true, true, false);
        assertEquals(fittingColumns(launcher), launcher.getAppsView().getLayout().getCountX());

        launcher = start("pref_drawer_landscape_grid_columns", "5", "pref_drawer_portrait_grid_columns", "3");
        launcher.showAllApps(false, true, true, false);
        // The landscape count replaces the computed one and the portrait count is ignored: 5
        // columns for 6 apps gives 2 rows.
        assertEquals(5, launcher.getAppsView().getLayout().getCountX());
        assertEquals(2, launcher.getAppsView().getLayout().getCountY());
    }

    /** How many cells and gaps fit in the drawer's width inside its padding, after the start margin. */
    static int fittingColumns(LauncherActivity launcher) {
        View drawer = launcher.getAppsView();
        // The inner width is the drawer's width without its left and right padding; it is 0 before
        // layout, hence the check.
        int width = drawer.getWidth() - drawer.getPaddingLeft() - drawer.getPaddingRight();
        assertTrue(width > 0);
        // Integer division floors: an inner width of 600, a margin of 20, and a cell of 100 plus a
        // gap of 16 give 580 / 116 = 5 columns.
        return (width - launcher.getResources().getDimensionPixelSize(LauncherDimens.all_apps_grid_view_start_margin))
                / (launcher.getGridMetrics().allAppsCellWidth
                + launcher.getResources().getDimensionPixelSize(LauncherDimens.all_apps_icon_width_gap));
    }

    /** The margin settings pad the drawer and the columns fit inside; DEFAULT leaves that axis at 0. */
    @Test
    public void drawerPaddingFromMargins() {
        // LARGE applies to the left and right padding and SMALL to the top and bottom.
        LauncherActivity launcher = start("pref_drawer_width_padding", "LARGE", "pref_drawer_height_padding", "SMALL");
        launcher.showAllApps(false, true, true, false);
        View drawer = launcher.getAppsView();
        int small = launcher.getResources().getDimensionPixelSize(LauncherDimens.drawer_margin_small);
        int large = launcher.getResources().getDimensionPixelSize(LauncherDimens.drawer_margin_large);
        assertTrue(small > 0 && large > small);
        assertEquals(Arrays.asList(large, small, large, small), Arrays.asList(drawer.getPaddingLeft(),
                drawer.getPaddingTop(), drawer.getPaddingRight(), drawer.getPaddingBottom()));
        // The column count shrinks to fit the padded width.
        assertEquals(fittingColumns(launcher), launcher.getAppsView().getLayout().getCountX());

        launcher = start("pref_drawer_height_padding", "MEDIUM");
        launcher.showAllApps(false, true, true, false);
        int medium = launcher.getResources().getDimensionPixelSize(LauncherDimens.drawer_margin_medium);
        drawer = launcher.getAppsView();
        // With no width margin stored, the left padding is 0 while the top padding follows MEDIUM.
        assertEquals(Arrays.asList(0, medium), Arrays.asList(drawer.getPaddingLeft(), drawer.getPaddingTop()));
    }

    /** With the drawer disabled the dock has no drawer button and APP_DRAWER is not offered. */
    @Test
    public void drawerDisabledHasNoButtonNorGestureOption() {
        start();
        // Set after start, so only the second launcher, built below, sees the drawer as disabled.
        AppConfig.getInstance().appDrawerDisabled = true;
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            assertNull(drawerButton(launcher));
            List<CharSequence> keys = Arrays.asList(LauncherUtils.getGestureOptionKeys(launcher, false));
            List<CharSequence> names = Arrays.asList(LauncherUtils.getGestureOptionNames(launcher, false));
            assertFalse(keys.contains("APP_DRAWER"));
            // The option keys and display names stay paired one to one after APP_DRAWER is
            // dropped.
            assertEquals(keys.size(), names.size());
        } finally {
            AppConfig.getInstance().appDrawerDisabled = false;
        }
    }
}
