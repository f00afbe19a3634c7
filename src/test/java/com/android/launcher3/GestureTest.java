/*
 * Drives the launcher activity under Robolectric with built touch and key sequences, and checks
 * what each configured gesture does: open the drawer, toggle the dock or status bar, enter
 * overview, return to the default page, or launch a stored intent. A test first calls settings to
 * clear the singletons, write preferences and install apps, then calls start to build and resume
 * the activity. comeBackWith and home use the static controller set by start, so they must come
 * after it. Each gesture helper builds MotionEvents with event, dispatches them through the
 * activity, then settles the main looper so posted work finishes before the assertions. started
 * consumes one recorded launch per call.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Workspace gestures, sent as real touch sequences to the running home screen. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    /**
     * A flattened "package/class" name as read by ComponentName.unflattenFromString; the
     * double-tap test compares the launched component against it.
     */
    static final String BROWSER = "com.android.browser/com.android.browser.BrowserActivity";
    /**
     * Set by start and read by comeBackWith and home; being static, it holds the most recently
     * started activity.
     */
    static ActivityController<LauncherActivity> controller;

    /** A new process: drops the app-wide singletons, stores the settings (key id or name, value). */
    static void settings(Object... keyValues) throws Exception {
        HomeScreenKit.reset();
        // Preferences are written after the reset and before start, so the activity built by start
        // sees them on its first launch.
        put(keyValues);
        StartRunner.installApps();
    }

    /**
     * Arguments alternate key, value. An Integer key is a string resource id resolved to its text;
     * any other key is cast to String. Boolean values are stored as booleans and all others as
     * their String.valueOf text, so 5 is stored as "5". An odd-length array throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    static void put(Object... keyValues) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object k = keyValues[i];
            String key = k instanceof Integer ? RuntimeEnvironment.getApplication().getString((Integer) k) : (String) k;
            if (keyValues[i + 1] instanceof Boolean) {
                e.putBoolean(key, (Boolean) keyValues[i + 1]);
            } else {
                e.putString(key, String.valueOf(keyValues[i + 1]));
            }
        }
        // commit writes synchronously, so the values are in place before the activity is started
        // or resumed.
        e.commit();
    }

    static LauncherActivity start() {
        // setup runs create, start, postCreate, resume and visible; idleMainLooper then runs the
        // tasks those callbacks posted.
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Leaves the home screen (e.g. for the settings), changes settings and comes back. */
    static LauncherActivity comeBackWith(Object... keyValues) {
        // The activity is paused and stopped before the write, so the preference change happens
        // while it is in the background; restart, start and resume then run its return path with
        // the new values.
        controller.pause().stop();
        put(keyValues);
        controller.restart().start().resume();
        settle();
        return controller.get();
    }

    /**
     * Serializes a launcher intent for the component with toUri(0), the text form stored in the
     * *_app_intent preferences.
     */
    static String appIntent(String component) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(ComponentName.unflattenFromString(component)).toUri(0);
    }

    /**
     * getNextStartedActivity removes and returns the oldest recorded start, or null if there is
     * none, so a second call after a single launch returns null.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * True when FLAG_FULLSCREEN is set on the window; the tests read this as the status bar being
     * hidden.
     */
    static boolean fullscreen(Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    static void settle() {
        // Advances the paused main looper's clock by one second and runs every task due within it,
        // so animations and delayed actions finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Point array i becomes pointer i with id i, a finger tool, and pressure and size 1. down is
     * the gesture's start time and t is this event's time. The pointer count is points.length, so
     * callers pass every finger currently down, in pointer-index order. The remaining obtain
     * arguments are zero meta and button state, precision 1, and zero device, edge flags, source
     * and flags.
     */
    static MotionEvent event(long down, long t, int action, float[]... points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, t, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger from (x1, y1) to (x2, y2) in 60 ms. */
    static void drag(Activity a, float x1, float y1, float x2, float y2) {
        // Each of the five moves is placed i/5 of the way along, 10 ms apart. From (160,400) to
        // (160,100) the moves go to y 340, 280, 220, 160 and 100, and the up comes at t+60.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, new float[] {x1, y1}));
        for (int i = 1; i <= 5; i++) {
            a.dispatchTouchEvent(event(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    new float[] {x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5}));
        }
        a.dispatchTouchEvent(event(t, t + 60, MotionEvent.ACTION_UP, new float[] {x2, y2}));
        settle();
    }

    /** Two fingers, finger i moving from {x, y} from[i] to to[i]. */
    static void twoFingers(Activity a, float[] from0, float[] from1, float[] to0, float[] to1) {
        long t = SystemClock.uptimeMillis();
        // Pointer index 1 shifted into the action's pointer-index bits, so POINTER_DOWN and
        // POINTER_UP name the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        a.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, from0));
        // The second finger lands 5 ms after the first, and the event lists both positions.
        a.dispatchTouchEvent(event(t, t + 5, MotionEvent.ACTION_POINTER_DOWN | second, from0, from1));
        float[] p0 = from0;
        float[] p1 = from1;
        for (int i = 1; i <= 5; i++) {
            // Both fingers move in step, five moves at t+15 through t+55, ending on to0 and to1.
            p0 = new float[] {from0[0] + (to0[0] - from0[0]) * i / 5, from0[1] + (to0[1] - from0[1]) * i / 5};
            p1 = new float[] {from1[0] + (to1[0] - from1[0]) * i / 5, from1[1] + (to1[1] - from1[1]) * i / 5};
            a.dispatchTouchEvent(event(t, t + 5 + 10 * i, MotionEvent.ACTION_MOVE, p0, p1));
        }
        // Both fingers are still down at POINTER_UP, so it carries both positions; the final UP
        // carries only finger 0.
        a.dispatchTouchEvent(event(t, t + 70, MotionEvent.ACTION_POINTER_UP | second, p0, p1));
        a.dispatchTouchEvent(event(t, t + 80, MotionEvent.ACTION_UP, p0));
        settle();
    }

    /**
     * Finger 0 stays at (100,170) while finger 1 moves between far (260,330) and near (140,210).
     * The distance between them goes from about 226 px to about 57 px when in is true, and back
     * out otherwise.
     */
    static void pinch(Activity a, boolean in) {
        float[] far = {260, 330};
        float[] near = {140, 210};
        twoFingers(a, new float[] {100, 170}, in ? far : near, new float[] {100, 170}, in ? near : far);
    }

    static void twoFingerSwipe(Activity a, boolean up) {
        // The fingers are 100 px apart horizontally and move together 230 px vertically, between y
        // 350 and y 120.
        float y1 = up ? 350 : 120;
        float y2 = up ? 120 : 350;
        twoFingers(a, new float[] {110, y1}, new float[] {210, y1}, new float[] {110, y2}, new float[] {210, y2});
    }

    static void doubleTap(Activity a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The loop runs at t and at t+150: two 50 ms taps, each its own gesture with its own down
        // time, and the second down comes 100 ms after the first up.
        for (long at = t; at <= t + 150; at += 150) {
            a.dispatchTouchEvent(event(at, at, MotionEvent.ACTION_DOWN, new float[] {x, y}));
            a.dispatchTouchEvent(event(at, at + 50, MotionEvent.ACTION_UP, new float[] {x, y}));
        }
        settle();
    }

    /** Presses v's middle with a finger; held past the long-press timeout when longPress. */
    static void touch(Activity a, View v, boolean longPress) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Middle of v in window coordinates: its window location plus half its size.
        float[] p = {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, p));
        // The down is held by advancing the looper clock, 1000 ms for a long press or 50 ms
        // otherwise. The up time is read afterwards, so it matches the advanced clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 50));
        a.dispatchTouchEvent(event(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p));
        settle();
    }

    /** A key press as the system sends it: down, (a long-press repeat), up. */
    static void key(Activity a, int code, boolean longPress) {
        long t = SystemClock.uptimeMillis();
        a.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        if (longPress) {
            // Repeat count 1 with FLAG_LONG_PRESS; device id -1 is
            // KeyCharacterMap.VIRTUAL_KEYBOARD.
            a.dispatchKeyEvent(new KeyEvent(t, t + 500, KeyEvent.ACTION_DOWN, code, 1, 0, -1, 0, KeyEvent.FLAG_LONG_PRESS));
        }
        a.dispatchKeyEvent(new KeyEvent(t, t + 600, KeyEvent.ACTION_UP, code, 0));
        settle();
    }

    /** The home key: the system delivers a new HOME intent to the running home screen. */
    static void home() {
        // newIntent delivers the intent to the activity held by controller through onNewIntent.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        settle();
    }

    /** Turns to the second page by a horizontal swipe (a page is added for it). */
    static void toSecondPage(LauncherActivity l) {
        // Ensures a second page exists and measures the workspace at exactly 320x470, so the 220
        // px leftward drag below is measured against a known page width.
        l.getWorkspace().getOrCreatePage(1);
        l.getWorkspace().measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        drag(l, 280, 150, 60, 160);
        assertEquals(1, l.getWorkspace().getCurrentPage());
    }

    @Test
    public void swipeUpOpensDrawerOnlyForPremium() throws Exception {
        settings();
        LauncherActivity l = start();
        // Premium is off after the reset, so the first upward swipe must not open the drawer.
        drag(l, 160, 400, 160, 100);
        assertFalse(l.isAllAppsVisible());

        // Premium is switched on in the live config after start; the same swipe now opens the
        // drawer.
        AppConfig.getInstance().premium = true;
        drag(l, 160, 400, 160, 100);
        assertTrue(l.isAllAppsVisible());
        // no workspace gestures over the drawer
        drag(l, 160, 100, 160, 400);
        assertTrue(l.isAllAppsVisible());
    }

    @Test
    public void gestureSetToNoneDoesNothingAndSidewaysSwipeStillTurnsPages() throws Exception {
        // With the notification bar turned off, the activity starts fullscreen, which the
        // fullscreen assertion below expects to stay unchanged.
        settings(StringResources.pref_swipe_down_key, "NONE", StringResources.pref_swipe_up_key, "NONE",
                StringResources.pref_notification_bar_key, false);
        LauncherActivity l = start();
        AppConfig.getInstance().premium = true;
        // A down swipe, an up swipe and a double tap; the test expects no launch, no drawer and no
        // status-bar change from any of them.
        drag(l, 160, 100, 160, 400);
        drag(l, 160, 400, 160, 100);
        doubleTap(l, 160, 200);
        assertTrue(fullscreen(l));
        assertFalse(l.isAllAppsVisible());
        assertNull(started(l));
        // Its own assertion checks that a horizontal swipe still reaches page 1.
        toSecondPage(l);
    }

    @Test
    public void pinchInEditsAndPinchOutGoesToDefaultScreen() throws Exception {
        // Only pinch out is set; the test expects pinch in to enter overview without a setting.
        settings(StringResources.pref_pinch_out_key, "GOTO_DEFAULT_SCREEN");
        LauncherActivity l = start();
        AppConfig.getInstance().premium = true;
        toSecondPage(l);
        pinch(l, true);
        assertTrue(l.getWorkspace().isInOverviewMode());
        assertEquals(View.VISIBLE, l.findViewById(ResourceIds.overview_buttons).getVisibility());
        assertEquals(View.INVISIBLE, l.getHotseat().getVisibility());
        // Entering overview keeps the current page, which is page 1.
        assertEquals(1, l.getWorkspace().getCurrentPage());

        pinch(l, false);
        // GOTO_DEFAULT_SCREEN returns to page 0 and also leaves overview.
        assertEquals(0, l.getWorkspace().getCurrentPage());
        assertFalse(l.getWorkspace().isInOverviewMode());
        assertEquals(View.GONE, l.findViewById(ResourceIds.overview_buttons).getVisibility());
        assertEquals(View.VISIBLE, l.getHotseat().getVisibility());
    }

    @Test
    public void twoFingerSwipesToggleDockAndStatusBar() throws Exception {
        settings(StringResources.pref_swipe_up_two_fingers_key, "TOGGLE_DOCK",
                StringResources.pref_swipe_down_two_fingers_key, "TOGGLE_STATUS_BAR");
        LauncherActivity l = start();
        AppConfig.getInstance().premium = true;
        twoFingerSwipe(l, true);
        // Each TOGGLE_DOCK swipe flips the hotseat between GONE and VISIBLE.
        assertEquals(View.GONE, l.getHotseat().getVisibility());
        assertFalse(l.isAllAppsVisible()); // not taken for a one-finger swipe up
        twoFingerSwipe(l, true);
        assertEquals(View.VISIBLE, l.getHotseat().getVisibility());

        // The notification bar is left at its stored value, under which the window starts not
        // fullscreen; each downward two-finger swipe then flips this.
        assertFalse(fullscreen(l));
        twoFingerSwipe(l, false);
        assertTrue(fullscreen(l));
        twoFingerSwipe(l, false);
        assertFalse(fullscreen(l));
    }

    @Test
    public void doubleTapAndSwipeDownLaunchWhatWasPickedForThem() throws Exception {
        // A VIEW intent serialized with toUri(0), stored as the swipe-down shortcut.
        String shortcut = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/")).toUri(0);
        // Each action preference is paired with a raw-string key that holds the intent text to
        // launch; swipe up is given text that does not parse.
        settings(StringResources.pref_double_tap_key, "LAUNCH_APP", "double_tap_app_intent", appIntent(BROWSER),
                StringResources.pref_swipe_down_key, "LAUNCH_SHORTCUT", "swipe_down_shortcut_intent", shortcut,
                StringResources.pref_swipe_up_key, "LAUNCH_APP", "swipe_up_app_intent", "#Intent;garbage");
        LauncherActivity l = start();
        AppConfig.getInstance().premium = true;
        doubleTap(l, 160, 200);
        Intent app = started(l);
        assertEquals(BROWSER, app.getComponent().flattenToString());
        // The launch carries source bounds as wide as the workspace.
        assertEquals(l.getWorkspace().getWidth(), app.getSourceBounds().width());

        drag(l, 160, 100, 160, 400);
        assertEquals("https://example.org/", started(l).getDataString());

        // a stored intent that does not parse launches nothing
        drag(l, 160, 400, 160, 100);
        assertNull(started(l));
        assertFalse(l.isAllAppsVisible());
    }
}
